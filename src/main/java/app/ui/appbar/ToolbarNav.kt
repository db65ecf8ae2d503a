/*
 * Extension functions that hook a toolbar up to a NavController through NavigationSetup. When no
 * configuration is passed in, they build one from the controller's whole graph.
 */
package app.ui.appbar

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration

/**
 * A null layout means no drawer is set. The fallback listener returns false, so an up action the
 * controller cannot perform is reported as unhandled.
 */
fun Toolbar.setupToolbarWithDrawer(navController: NavController, layout: DrawerLayout?) {
    NavigationSetup.setupWithNavController(
        this,
        navController,
        AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(layout)
            .setFallbackOnNavigateUpListener { false }
            .build()
    )
}

fun Toolbar.setupToolbar(
    navController: NavController,
    configuration: AppBarConfiguration = AppBarConfiguration.Builder(navController.graph)
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()
) {
    NavigationSetup.setupWithNavController(this, navController, configuration)
}
