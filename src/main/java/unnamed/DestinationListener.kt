package unnamed

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.eldetia.cosmoscreenimagetranslate.MainActivity
import com.eldetia.cosmoscreenimagetranslate.R

/**
 * Added to the NavController by MainActivityHandler case 3: the top bar's title follows the label
 * of the current destination, or the app name where it has none.
 */
class DestinationListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        activity.appTitle.value = destination.label?.toString() ?: activity.getString(R.string.app_name)
    }
}
