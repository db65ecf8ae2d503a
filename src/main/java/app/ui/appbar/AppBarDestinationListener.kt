package app.ui.appbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.customview.widget.Openable
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import app.R
import java.lang.ref.WeakReference

/**
 * Shows each destination's label as the title, and an up arrow off the top-level destinations. On
 * them there is no icon, or the drawer icon when the configuration has an openable layout.
 */
abstract class AppBarDestinationListener(val context: Context, configuration: AppBarConfiguration) :
    NavController.OnDestinationChangedListener {

    val topLevelDestinations: Set<Int> = configuration.topLevelDestinations

    /**
     * Held weakly, as the toolbar is, so the listener does not keep the layout alive.
     */
    val openableLayoutRef: WeakReference<Openable>? = configuration.openableLayout?.let { WeakReference(it) }

    /**
     * One drawable serves as the drawer icon (progress 0) and the up arrow (progress 1).
     */
    var arrowDrawable: DrawerArrowDrawable? = null

    protected abstract fun setTitle(title: CharSequence?)

    protected abstract fun setNavigationIcon(drawable: Drawable?, @StringRes contentDescription: Int)

    override fun onDestinationChanged(
        controller: NavController, destination: NavDestination, arguments: Bundle?
    ) {
        // A destination without a label keeps the current title.
        destination.label?.let { setTitle(it) }
        val isTopLevel = destination.id in topLevelDestinations
        if (isTopLevel && openableLayoutRef?.get() == null) {
            setNavigationIcon(null, 0)
        } else {
            val arrow = arrowDrawable ?: DrawerArrowDrawable(context).also { arrowDrawable = it }
            arrow.progress = if (isTopLevel) 0f else 1f
            setNavigationIcon(
                arrow,
                if (isTopLevel) R.string.nav_app_bar_open_drawer_description
                else R.string.nav_app_bar_navigate_up_description
            )
        }
    }
}
