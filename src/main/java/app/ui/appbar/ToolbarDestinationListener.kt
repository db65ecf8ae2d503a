/*
 * Keeps a toolbar's title and navigation icon in step with navigation destination changes while
 * holding the toolbar only weakly. Destination events go to the inherited handling only while the
 * toolbar still exists. The overrides apply title and icon changes to it and do nothing once it
 * has been collected.
 */
package app.ui.appbar

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.NavDestination
import androidx.annotation.StringRes
import java.lang.ref.WeakReference
import androidx.transition.TransitionManager

class ToolbarDestinationListener(toolbar: Toolbar, configuration: AppBarConfiguration) :
    AppBarDestinationListener(
        toolbar.context, configuration
    ) {

    /**
     * Weak so that a registered listener does not keep the toolbar, and the views it holds, alive
     * after it is discarded.
     */
    val toolbarRef: WeakReference<Toolbar> = WeakReference(toolbar)

    override fun onDestinationChanged(
        controller: NavController, destination: NavDestination, arguments: Bundle?
    ) {
        // Stop listening once the toolbar has been collected
        if (toolbarRef.get() == null) {
            // Removing itself here means at most one more event is seen after the toolbar is
            // collected.
            controller.removeOnDestinationChangedListener(this)
        } else {
            super.onDestinationChanged(controller, destination, arguments)
        }
    }

    override fun setNavigationIcon(drawable: Drawable?, @StringRes contentDescription: Int) {
        toolbarRef.get()?.let {
            // Animate only when an existing icon is being removed
            val animate = drawable == null && null != it.getNavigationIcon()
            it.setNavigationIcon(drawable)
            it.setNavigationContentDescription(contentDescription)

            if (animate) {
                TransitionManager.beginDelayedTransition(it)
            }
        }
    }

    override fun setTitle(title: CharSequence?) {
        toolbarRef.get()?.apply {
            this.title = title
        }
    }
}
