/*
 * Launches MainActivity under Robolectric with the network reported as validated and the remote
 * config aimed at a local StubServer. It then checks the premium screen, billing and rewarded-ad
 * outcomes, access while paid, and the links and services set up at start. setUp resets the tier,
 * billing and ad singletons, then takes a new UserTierManager that the assertions read. Each
 * launch is recorded in launched, the helpers act on the newest one, and tearDown stops the server
 * and takes down every activity launched.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.premium

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.eldetia.cosmoscreenimagetranslate.MainActivity
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.StartApp
import com.eldetia.cosmoscreenimagetranslate.service.RemoteConfigManager
import com.eldetia.cosmoscreenimagetranslate.service.RewardedAdManager
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManagerTest.Companion.resetSingleton
import com.eldetia.cosmoscreenimagetranslate.service.ads.AppOpenAdManager
import com.eldetia.cosmoscreenimagetranslate.service.billing.BillingManager
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

/** The premium screen and the start-up services, reached from MainActivity as the app does. */
@RunWith(RobolectricTestRunner::class)
class PremiumScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var tier: UserTierManager
    /**
     * The server starts when the test instance is built. JUnit builds one instance per test, so
     * each test gets its own server, which tearDown stops; host uses the port it was given.
     */
    private val server = StubServer(0, listOf()).start()
    private val host = "http://127.0.0.1:${server.port}"

    @Before
    fun setUp() {
        listOf(UserTierManager::class.java, BillingManager::class.java, RewardedAdManager::class.java, AppOpenAdManager::class.java).forEach { resetSingleton(it) }
        // Taken after the reset, so the assertions read the same new instance the app gets from
        // getInstance.
        tier = UserTierManager.getInstance(context)
        // Online, so the premium screen opens and the remote config is fetched, from this machine.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // The config URL points at the stub server. commit writes it synchronously, before any
        // launch reads it.
        context.getSharedPreferences("remote_config_prefs", Context.MODE_PRIVATE).edit()
            .putString("config_url", "$host/app/config.json").commit()
        StartApp.resetComposeDispatcher()
    }

    @After
    fun tearDown() {
        server.stop()
        StartApp.takeDown(launched)
    }

    /**
     * Initialized with the instance, so it already exists when setUp and the tests run, even
     * though it is declared after tearDown.
     */
    private val launched = mutableListOf<MainActivity>()

    private fun launch(showPremium: Boolean) =
        (StartApp.launch(null) { if (showPremium) putExtra("show_premium", true) } as MainActivity).also { launched += it }

    private fun idleFor(duration: Duration) = StartApp.idleFor(duration)

    /**
     * Both helpers act on the most recent launch.
     */
    private fun texts() = StartApp.texts(launched.last())

    private fun click(text: String, last: Boolean = false) = StartApp.click(launched.last(), text, last)

    @Test
    fun drawerAndShowPremiumOpenTheUnpaidScreen() {
        val fromDrawer = launch(showPremium = false)
        click(context.getString(R.string.drawer_upgrade_premium))
        assertEquals(R.id.premium, fromDrawer.navController.currentDestination?.id)
        assertTrue(texts().contains(context.getString(R.string.alert_status_free_desc)))

        val fromExtra = launch(showPremium = true)
        // The extra lands on premiumFragment, while the drawer above lands on premium: the two are
        // distinct destination ids.
        assertEquals(R.id.premiumFragment, fromExtra.navController.currentDestination?.id)
        assertFalse(tier.isPremiumUser())
    }

    @Test
    fun autoModeWhileUnpaidOpensPremiumWithItsTrialOffer() {
        val activity = launch(showPremium = false)
        // What the floating button's Auto sends to the open MainActivity.
        val fromService = Intent(activity, MainActivity::class.java)
            .putExtra("show_premium", true).putExtra("unlock_feature", UserTierManager.FeatureType.AUTO_MODE.name)
        // Delivers the intent to the activity already running, as onNewIntent, rather than
        // launching another. The second of idling lets its navigation finish.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, fromService)
        idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.premiumFragment, activity.navController.currentDestination?.id)
        // The watch-ad message is the trial offer shown for the feature being unlocked.
        assertTrue(texts().contains(context.getString(R.string.premium_watch_ad_message)))
    }

    @Test
    fun purchaseAttemptEndsUnpaidWithBillingsMessage() {
        launch(showPremium = true)
        click(context.getString(R.string.go_premium))
        // No billing service is reachable, so the purchase ends with billing's toast and the tier
        // stays unpaid.
        assertEquals("Billing service not available. Please try again later.", ShadowToast.getTextOfLatestToast())
        assertFalse(tier.isPremiumUser())
    }

    @Test
    fun rewardedTrialGetsNoAdAndGrantsNothing() {
        launch(showPremium = true)
        // The screen's own preload of the rewarded ad ends first (no fill).
        idleFor(Duration.ofSeconds(61))
        click(context.getString(R.string.watch_ad))
        // Waits up to 50 rounds of 100 ms for the watch-ad message. The last "Watch ad" is then
        // the dialog's button, not the screen's.
        repeat(50) { if (context.getString(R.string.premium_watch_ad_message) !in texts()) idleFor(Duration.ofMillis(100)) }
        click(context.getString(R.string.watch_ad), last = true)
        // Long enough for the ad request to fail to load and the screen to give up with its toast.
        idleFor(Duration.ofSeconds(61))
        assertEquals(context.getString(R.string.ad_not_available_try_later), ShadowToast.getTextOfLatestToast())
        assertFalse(tier.getAutoModeAccess().hasAccess)
        assertFalse(tier.isPremiumUser())
    }

    @Test
    fun paidByTestCodeShowsPremiumAndOpensGatedFeatures() {
        // Premium is set on the tier before launch, so the app starts paid.
        tier.setPremiumSubscription(UserTierManager.SubscriptionType.YEARLY, "test-token")
        val activity = launch(showPremium = false)
        // The bookmark backup, gated for the unpaid, opens the file picker.
        click(context.getString(R.string.nav_browser))
        click(context.getString(R.string.tab_original))
        click("Backup")
        click("Export bookmarks", last = true)
        // While paid, exporting starts the create-document picker instead of the lock.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, shadowOf(activity).nextStartedActivity.action)

        click(context.getString(R.string.drawer_premium_active))
        val texts = texts()
        assertTrue(texts.contains(context.getString(R.string.alert_status_active_desc)))
        // The active screen shows three "Unlimited" values.
        assertEquals(3, texts.count { it == "Unlimited" })
        assertTrue(UserTierManager.FeatureType.entries.all { tier.getFeatureAccess(it).hasAccess })
    }

    @Test
    fun startUpFetchesTheLinksTheDrawerOpensAndChecksForUpdates() {
        val activity = launch(showPremium = false)
        val discord = "$host/discord"
        // Waits up to 100 rounds for the start-up config fetch to store the stub's feedback link.
        // Each round sleeps 50 ms for the server and idles the looper 100 ms.
        repeat(100) { if (RemoteConfigManager.getDiscordLink(context) != discord) { Thread.sleep(50); idleFor(Duration.ofMillis(100)) } }

        click(context.getString(R.string.drawer_feedback))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The drawer opens the stored link with ACTION_VIEW, so the URL must match the stub's
        // exactly.
        assertEquals(discord, started.dataString)
        click(context.getString(R.string.drawer_report))
        assertEquals("$host/patreon", shadowOf(activity).nextStartedActivity.dataString)

        // The real Play in-app update library finds no Play Store here; the check logs its failure.
        assertTrue(ShadowLog.getLogsForTag("UpdateManager").any { it.msg == "Automatic update check failed" })
        // The ad stand-ins have no fill: the app-open ad fails on its unit and on the test unit.
        assertTrue(ShadowLog.getLogsForTag("AppOpenAdManager").any { it.msg.startsWith("App open ad failed to load (fallback)") })
        assertTrue(ShadowLog.getLogsForTag("InterstitialAdIntegrationHelper").any { it.msg == "Interstitial ad system initialized" })
    }
}
