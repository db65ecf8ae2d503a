/*
 * Tests the generated view-binding classes and the app's layouts. Every layout must inflate, and
 * several must show their default texts and visibilities. activity_main must host a
 * NavHostFragment whose graph starts at login and whose listed actions reach the expected
 * destinations. Each bind must throw a NullPointerException naming the first required view it
 * cannot find, including when the only missing view comes late in the lookups.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Function;

import app.R;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * A themed inflater lets layouts that use theme attributes inflate.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyLayoutInflatesWithItsViewsAndTexts() {
        MainBinding main = MainBinding.inflate(inflater);
        assertEquals("Connect", main.homeStateText.getText().toString());
        assertEquals("Auto Select", main.gjText.getText().toString());
        assertEquals(View.VISIBLE, main.homeConnect.getVisibility());
        assertEquals(View.GONE, main.homeConnected.getVisibility());
        assertEquals(View.GONE, main.homeConnecting.getVisibility());
        FrameLayout root = main.getRoot();
        // The flmain container is the root's last child, so it is drawn above its siblings.
        assertEquals(R.id.flmain, root.getChildAt(root.getChildCount() - 1).getId());

        SuccessBinding success = SuccessBinding.inflate(inflater);
        assertEquals(View.GONE, success.vipImage.getVisibility());
        assertEquals("GO PREMIUM", success.gopremiumText.getText().toString());
        assertEquals("Agree", PpBinding.inflate(inflater).agreeText.getText().toString());
        assertEquals("Yes", QuitBinding.inflate(inflater).yesButton.getText().toString());
        assertEquals("Retry", LayoutErrerBinding.inflate(inflater).yesText.getText().toString());
        // These layouts only need to inflate without throwing.
        NodeListBinding.inflate(inflater);
        VipNodeBinding.inflate(inflater);
        SetBinding.inflate(inflater);
        LayoutProgressBinding.inflate(inflater);
        FragmentHomeBinding.inflate(inflater);
        ItemServiceVipBinding.inflate(inflater);
        LayoutConnectBinding.inflate(inflater);
        LayoutCopyBinding.inflate(inflater);
        LayoutDisBinding.inflate(inflater);
        LayoutFqlBinding.inflate(inflater);
        LayoutInfoBinding.inflate(inflater);
        // layout_reg is inflated by resource id, and its xx5 view must be an ImageView.
        View rating = inflater.inflate(R.layout.layout_reg, null);
        assertTrue(rating.findViewById(R.id.xx5) instanceof android.widget.ImageView);

        ViewGroup parent = new FrameLayout(inflater.getContext());
        // With attachToParent true, the inflated root is added to the given parent.
        assertSame(parent, QuitBinding.inflate(inflater, parent, true).getRoot().getParent());
    }

    @Test
    public void activityMainHostsTheNavGraph() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.create().get();
        // The app's screens are stood in for by empty fragments: only the graph is under test.
        activity.getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader loader, String name) {
                // Classes under that package become plain fragments; any other class, such as
                // NavHostFragment, goes through the default factory.
                return name.startsWith("com.mirevo") ? new Fragment() : super.instantiate(loader, name);
            }
        });
        ActivityMainBinding binding = ActivityMainBinding.inflate(activity.getLayoutInflater());
        // The content view is set before start, so the NavHostFragment exists and has its graph
        // when the activity resumes.
        activity.setContentView(binding.getRoot());
        controller.start().resume();

        // fragmentMain is the id of the container that holds the NavHostFragment.
        NavController nav = ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentMain)).getNavController();
        assertEquals(R.id.login, nav.getCurrentDestination().getId());
        // Each row lists a destination to enter, an action to take from it and the destination
        // that action must reach.
        int[][] actions = {{R.id.cedFragment, R.id.ced_to_vip, R.id.vipFragment},
                {R.id.cwFragment, R.id.cw_to_node, R.id.nodeFragment},
                {R.id.dkFragment, R.id.dk_to_vip, R.id.vipFragment},
                {R.id.dzFragment, R.id.dz_to_node, R.id.nodeFragment}};
        for (int[] action : actions) {
            // The test first navigates by destination id, then takes the action from there.
            nav.navigate(action[0]);
            nav.navigate(action[1]);
            assertEquals(action[2], nav.getCurrentDestination().getId());
        }
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        FrameLayout empty = new FrameLayout(inflater.getContext());
        // An empty root lacks every view, so each message names the first view that binding looks
        // up.
        assertMissing("Image_back", SuccessBinding::bind, empty);
        assertMissing("Image_back", NodeListBinding::bind, empty);
        assertMissing("Image_back", VipNodeBinding::bind, empty);
        assertMissing("Image_back", SetBinding::bind, empty);
        assertMissing("btn_tc", QuitBinding::bind, empty);
        assertMissing("gb", PpBinding::bind, empty);
        assertMissing("progress_bar", LayoutProgressBinding::bind, empty);
        assertMissing("home_connect", MainBinding::bind, empty);

        // Lookups go on past the views that are there.
        FrameLayout main = MainBinding.inflate(inflater).getRoot();
        // Only ad_nb is removed from a fully inflated main layout, so bind must pass every other
        // lookup and fail at that one.
        View ad = main.findViewById(R.id.ad_nb);
        ((ViewGroup) ad.getParent()).removeView(ad);
        assertMissing("ad_nb", MainBinding::bind, main);
    }

    /**
     * fail throws an AssertionError, not a NullPointerException, so a bind that succeeds is not
     * swallowed by the catch.
     */
    private static void assertMissing(String id, Function<View, ?> bind, View root) {
        try {
            bind.apply(root);
            fail("bound without " + id);
        } catch (NullPointerException e) {
            // The message holds the full resource name: package, "id" and the view's id name.
            assertEquals("Missing required view with ID: com.mirevo.asgasfe:id/" + id, e.getMessage());
        }
    }
}
