package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import com.eldetia.cosmoscreenimagetranslate.MainActivity
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.service.billing.BillingManager
import com.eldetia.cosmoscreenimagetranslate.ui.MainComposeScreen

/**
 * The root composable of MainActivity: the main screen (drawer, top bar, bottom bar) around the
 * NavHostFragment that holds the destinations of R.xml.nav_graph. The drawer, the bottom bar and
 * the auto-translate switch go to MainActivityHandler; once the host fragment is added, case 3
 * hands its NavController to the activity.
 */
@Composable
fun MainActivityContent(activity: MainActivity) {
    var destinationId by remember { mutableStateOf<Int?>(null) }
    val colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()
    MaterialTheme(colorScheme = colorScheme) {
        MainComposeScreen(
            selectedItemId = destinationId,
            defaultTitle = activity.appTitle.value,
            // The reader and the web page's reader mode set this false to hide the top bar.
            showTopBar = activity.showTopBar.value,
            customTitle = null,
            isLoading = activity.isTranslating.value,
            isPremium = activity.isSubscription.value,
            onExtraClick = {},
            onPremiumClick = { activity.showPremiumScreen() },
            onCopyClick = {},
            onHistoryClick = {},
            onBackClick = { activity.navController.navigateUp() },
            onAutoTranslateChange = { MainActivityHandler(activity, 0).invoke(it) },
            onBottomNavItemSelected = { MainActivityHandler(activity, 1).invoke(it) },
            onDrawerItemSelected = { MainActivityHandler(activity, 4).invoke(it) },
            onRestorePurchasesClick = { BillingManager.getInstance(activity).queryExistingPurchases() }
        ) {
            AndroidView(
                factory = { context -> FragmentContainerView(context).apply { id = R.id.nav_host_fragment } },
                modifier = Modifier.fillMaxSize()
            )
        }
    }

    LaunchedEffect(Unit) {
        val fragments = activity.supportFragmentManager
        if (fragments.findFragmentById(R.id.nav_host_fragment) == null) {
            val host = NavHostFragment.create(R.xml.nav_graph)
            fragments.beginTransaction()
                .replace(R.id.nav_host_fragment, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
        MainActivityHandler(activity, 3).invoke(null)
        activity.navController.addOnDestinationChangedListener { _, destination, _ ->
            destinationId = destination.id
        }
        activity.startTranslationFromTile()
    }
}
