package app.ui.appbar

import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

object NavigationSetup {

    /**
     * The toolbar follows the controller's destinations, and its navigation button goes up through
     * the configuration, which opens the drawer on a top-level destination.
     */
    fun setupWithNavController(
        toolbar: Toolbar, navController: NavController, configuration: AppBarConfiguration
    ) {
        navController.addOnDestinationChangedListener(ToolbarDestinationListener(toolbar, configuration))
        toolbar.setNavigationOnClickListener {
            NavigationUI.navigateUp(navController, configuration)
        }
    }
}
