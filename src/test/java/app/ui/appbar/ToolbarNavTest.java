/*
 * Tests setupToolbarWithDrawer against a NavController holding two destinations served by
 * PlainNavigator, a Navigator that needs no host. The toolbar title follows each destination's
 * label. Without a drawer, the start destination shows no navigation icon. Off the start the icon
 * is a DrawerArrowDrawable at progress 1 with the navigate-up description, and clicking the
 * navigation button goes back up. With a DrawerLayout, the start destination shows the same
 * drawable at progress 0 with the open-drawer description.
 */
package app.ui.appbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolbarNavTest {
    /**
     * AppTheme is applied so the Toolbar can resolve its theme attributes.
     */
    private final ContextThemeWrapper context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * Each test gets its own toolbar because JUnit makes a new instance per test.
     */
    private final Toolbar toolbar = new Toolbar(context);

    /** Destinations that need no host: navigating just enters them. */
    @Navigator.Name("plain")
    static class PlainNavigator extends Navigator<NavDestination> {
        @Override
        public NavDestination createDestination() {
            return new NavDestination(this);
        }

        @Override
        public NavDestination navigate(NavDestination destination, Bundle args, NavOptions options, Extras extras) {
            // Returning the destination tells NavController that navigation happened, so the
            // destination becomes current.
            return destination;
        }

        @Override
        public boolean popBackStack() {
            // Reporting success lets navigating up pop back to the start destination.
            return true;
        }
    }

    /** Graph: start 1 "Home", then 2 "Detail". */
    private NavController controller() {
        NavController controller = new NavController(context);
        PlainNavigator plain = new PlainNavigator();
        // The navigator is registered under its "plain" name so the graph can find the
        // destinations it creates.
        controller.getNavigatorProvider().addNavigator(plain);
        // The graph itself comes from the provider's built-in NavGraphNavigator.
        NavGraph graph = controller.getNavigatorProvider().getNavigator(NavGraphNavigator.class).createDestination();
        for (int id = 1; id <= 2; id++) {
            NavDestination destination = plain.createDestination();
            destination.setId(id);
            destination.setLabel(id == 1 ? "Home" : "Detail");
            graph.addDestination(destination);
        }
        // The start destination is set before setGraph, because setGraph enters it at once.
        graph.setStartDestination(1);
        controller.setGraph(graph);
        return controller;
    }

    /**
     * Toolbar adds its navigation button as an ImageButton child only once an icon is set; this
     * returns null when no such child exists.
     */
    private View navigationButton() {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void toolbarShowsLabelsAndAnUpArrowOffTheStartAndGoesUp() {
        NavController controller = controller();
        // A null drawer layout means the start destination shows no icon at all.
        ToolbarNavKt.setupToolbarWithDrawer(toolbar, controller, null);
        assertEquals("Home", toolbar.getTitle());
        assertNull(toolbar.getNavigationIcon());

        controller.navigate(2);
        assertEquals("Detail", toolbar.getTitle());
        // Progress 1 draws the arrow form of the drawable.
        assertEquals(1f, ((DrawerArrowDrawable) toolbar.getNavigationIcon()).getProgress(), 0f);
        assertEquals(context.getString(R.string.nav_app_bar_navigate_up_description),
                toolbar.getNavigationContentDescription());

        // The click navigates up from 2 back to the start, 1, which clears the icon again.
        navigationButton().performClick();
        assertEquals(1, controller.getCurrentDestination().getId());
        assertEquals("Home", toolbar.getTitle());
        assertNull(toolbar.getNavigationIcon());
    }

    @Test
    public void withADrawerTheStartShowsTheDrawerIcon() {
        ToolbarNavKt.setupToolbarWithDrawer(toolbar, controller(), new DrawerLayout(context));
        // Progress 0 draws the drawer form rather than the arrow.
        assertEquals(0f, ((DrawerArrowDrawable) toolbar.getNavigationIcon()).getProgress(), 0f);
        assertEquals(context.getString(R.string.nav_app_bar_open_drawer_description),
                toolbar.getNavigationContentDescription());
    }
}
