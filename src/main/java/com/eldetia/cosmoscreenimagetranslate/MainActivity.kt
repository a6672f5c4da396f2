/*
 * Hosts the app's Compose UI and runs its startup work. The theme is applied before the base
 * context attaches. onCreate then reads subscription status, checks for updates, warms up
 * translation in the background, sets up billing and remote config when online, starts the consent
 * flow and interstitials, and asks for notification permission. onResume revalidates
 * subscriptions, starts the network checker and decides on an app-open ad, and onPause stops the
 * checker. New intents can open the premium screen or start translation from the Quick Settings
 * tile.
 */
package com.eldetia.cosmoscreenimagetranslate

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import com.eldetia.cosmoscreenimagetranslate.service.RemoteConfigManager
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager
import com.eldetia.cosmoscreenimagetranslate.service.ads.AppOpenAdManager
import com.eldetia.cosmoscreenimagetranslate.service.ads.ConsentManager
import com.eldetia.cosmoscreenimagetranslate.service.ads.InterstitialAdIntegrationHelper
import com.eldetia.cosmoscreenimagetranslate.service.billing.BillingManager
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory
import com.eldetia.cosmoscreenimagetranslate.ui.MediaProjectionHandlerActivity
import com.eldetia.cosmoscreenimagetranslate.ui.settings.ApiKeysViewModel
import com.eldetia.cosmoscreenimagetranslate.util.NetworkUtils
import com.eldetia.cosmoscreenimagetranslate.util.UpdateManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.BackPressCallback
import unnamed.DispatchingThunk
import unnamed.MainActivityBillingCallback
import unnamed.MainActivityContent
import unnamed.MainActivityHandler
import unnamed.NetworkStatusChecker

class MainActivity : AppCompatActivity() {
    var refreshNeeded = false
    lateinit var updateManager: UpdateManager
    /**
     * This main-looper handler posts networkStatusChecker in onResume and removes it in onPause.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * These are observable Compose states, so any composable that reads them recomposes when a
     * value changes.
     */
    val isTranslating = mutableStateOf(false)
    val appTitle = mutableStateOf("")
    val showTopBar = mutableStateOf(true)
    val isOnline = mutableStateOf(true)
    val currentSourceLanguage = mutableStateOf<String?>(null)
    val translationErrorMessage = mutableStateOf<String?>(null)
    val isLanguageDetecting = mutableStateOf(false)
    val isSubscription = mutableStateOf(false)

    private val networkStatusChecker = NetworkStatusChecker(this)

    /**
     * The result is ignored. The launcher is registered at construction because
     * registerForActivityResult must be called before the activity is started.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    /**
     * Must be assigned before navigateToDestination or showPremiumScreen runs, or the lateinit
     * access throws.
     */
    lateinit var navController: NavHostController

    fun navigateToDestination(destinationId: Int) {
        val currentDestination = navController.currentDestination
        // Returning when already on the destination keeps a duplicate entry off the back stack.
        if (currentDestination?.id == destinationId) {
            return
        }
        navController.navigate(
            destinationId,
            null,
            navOptions(MainActivityHandler(this, 2) as NavOptionsBuilder.() -> Unit)
        )
    }

    fun showPremiumScreen() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The feature that sent the user here (unlock_feature) opens with its trial offer.
            navController.navigate(R.id.premiumFragment, bundleOf("unlock_feature" to intent.getStringExtra("unlock_feature")), null)
        } else {
            Toast.makeText(this, "Network error", Toast.LENGTH_SHORT).show()
        }
    }

    fun openUrl(url: String) {
        try {
            // Uri.parse does not validate the URL. If no app handles ACTION_VIEW, startActivity
            // throws and the catch shows a toast.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.error_open_url), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Creates a translation service for the saved language pair (English to Japanese when nothing
     * is stored), lets it get ready and closes it. Every exception is swallowed so that startup
     * goes on.
     */
    suspend fun prepareTranslationService() {
        try {
            val translationFactory = TranslationServiceFactory(applicationContext)
            val prefs = getSharedPreferences("translator_preferences", MODE_PRIVATE)
            val sourceLanguage = prefs.getString("source_language", "en") ?: "en"
            val targetLanguage = prefs.getString("target_language", "ja") ?: "ja"

            // The factory can return null, and in that case nothing is prepared.
            val translationService = translationFactory.createTranslationService()
            try {
                translationService?.ensureReady(sourceLanguage, targetLanguage)
            } finally {
                translationService?.close()
            }
        } catch (e: Exception) {
        }
    }

    fun refreshSubscriptionStatus() {
        val isPremium = UserTierManager.getInstance(this).isPremiumUser()
        isSubscription.value = isPremium
    }

    /**
     * The Quick Settings tile opens the app with auto_start_translation: screen-capture consent is
     * asked for, and the floating button service starts once it is given.
     */
    fun startTranslationFromTile() {
        // The extra is removed so that a later call with the same intent does not ask for screen
        // capture again.
        if (intent.getBooleanExtra("auto_start_translation", false)) {
            intent.removeExtra("auto_start_translation")
            startActivity(Intent(this, MediaProjectionHandlerActivity::class.java))
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The saved theme_mode (light or dark, dark when none is stored, as in ApiKeysViewModel)
        // is applied before AppCompat sets up this activity's configuration.
        AppCompatDelegate.setDefaultNightMode(
            newBase.getSharedPreferences("app_settings", MODE_PRIVATE)
                .getInt("theme_mode", ApiKeysViewModel.THEME_MODE_DARK)
        )
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing false draws the content behind the system bars, so insets are left to the UI.
        WindowCompat.setDecorFitsSystemWindows(
            window,
            false
        )
        appTitle.value = getString(R.string.app_name)

        // Runs before setContent, so the first composition already has the premium flag.
        refreshSubscriptionStatus()

        updateManager = UpdateManager(this)
        updateManager.checkForUpdates(this)

        setContent { MainActivityContent(this) }

        // The Default dispatcher keeps translation setup off the main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            prepareTranslationService()
        }

        // Billing connects, and the remote config (Discord and Patreon links) is fetched, only when
        // online. Setup errors are ignored so the app still opens.
        if (NetworkUtils.isNetworkAvailable(this)) {
            try {
                val billingManager = BillingManager.getInstance(this)
                // The callback is set before ensureConnection, so it is in place for billing
                // results.
                billingManager.setBillingCallback(MainActivityBillingCallback(billingManager, this))
                billingManager.ensureConnection()
            } catch (e: Exception) {
            }
            lifecycleScope.launch { RemoteConfigManager.fetchRemoteConfig(this@MainActivity) }
        }

        try {
            // A failure to get the consent manager or request a consent update is only logged, and
            // startup continues.
            val consentManager = ConsentManager.getInstance(this)
            consentManager.requestConsentInfoUpdate(this, DispatchingThunk(14, consentManager, this) as () -> Unit)
        } catch (e: Exception) {
            Log.e("MainActivity", "Consent flow error: ${e.message}")
        }
        InterstitialAdIntegrationHelper.getInstance(this).initialize()

        // POST_NOTIFICATIONS is a runtime permission only from API 33. On older versions it is not
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        // Registering with this activity as lifecycle owner ties the back callback to the
        // activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(2, this, false))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized check avoids an exception if onCreate never reached the assignment.
        if (::updateManager.isInitialized) {
            updateManager.onDestroy()
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent, such as the unlock_feature and
        // auto_start_translation extras, see the new intent instead of the launch intent.
        setIntent(intent)

        if (intent.getBooleanExtra("show_premium", false)) {
            showPremiumScreen()
        }
        startTranslationFromTile()
    }

    override fun onResume() {
        super.onResume()

        if (NetworkUtils.isNetworkAvailable(this)) {
            // Subscription status is revalidated and re-read on every resume while online, so a
            // purchase or expiry made elsewhere shows up.
            BillingManager.getInstance(this).validateAndRefreshSubscriptionStatus()
            refreshSubscriptionStatus()
        }

        // The checker runs on the main thread only between onResume and onPause, because onPause
        // removes it.
        handler.post(networkStatusChecker)

        // The app-open ad shows when its caps allow and one is loaded; otherwise one is loaded for
        // a later start.
        AppOpenAdManager.getInstance(this).run {
            if (shouldShowAppOpenAd()) showAdIfAvailable(this@MainActivity) else preloadAd()
        }

        if (::updateManager.isInitialized) {
            updateManager.onResume(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // Removing the callback stops pending network checks while the activity is not in the
        // foreground.
        handler.removeCallbacks(networkStatusChecker)
    }
}
