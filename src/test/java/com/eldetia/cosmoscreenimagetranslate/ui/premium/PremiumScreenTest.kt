package com.eldetia.cosmoscreenimagetranslate.ui.premium

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.service.RewardedAdManager
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManagerTest.Companion.resetSingleton
import com.eldetia.cosmoscreenimagetranslate.service.billing.BillingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PremiumScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var tier: UserTierManager

    @Before
    fun setUp() {
        listOf(UserTierManager::class.java, BillingManager::class.java, RewardedAdManager::class.java).forEach { resetSingleton(it) }
        tier = UserTierManager.getInstance(context)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun openPremium() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PremiumFragment()).commitNow()
        idleFor(Duration.ofSeconds(61))
    }

    private fun idleFor(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    @Test
    fun purchaseAttemptEndsUnpaidWithBillingsMessage() {
        openPremium()
        compose.onNodeWithText(context.getString(R.string.alert_status_free_desc)).assertExists()
        compose.onNodeWithText(context.getString(R.string.go_premium)).performScrollTo().performClick()
        idleFor(Duration.ofSeconds(1))
        assertEquals("Billing service not available. Please try again later.", ShadowToast.getTextOfLatestToast())
        assertFalse(tier.isPremiumUser())
    }

    @Test
    fun rewardedTrialGetsNoAdAndGrantsNothing() {
        openPremium()
        compose.onAllNodesWithText(context.getString(R.string.watch_ad))[0].performScrollTo().performClick()
        compose.onNode(hasText(context.getString(R.string.watch_ad)) and hasAnyAncestor(isDialog())).performClick()
        idleFor(Duration.ofSeconds(61))
        assertEquals(context.getString(R.string.ad_not_available_try_later), ShadowToast.getTextOfLatestToast())
        assertFalse(tier.getAutoModeAccess().hasAccess)
        assertFalse(tier.isPremiumUser())
    }

    @Test
    fun paidByTestCodeShowsPremiumAndOpensGatedFeatures() {
        tier.setPremiumSubscription(UserTierManager.SubscriptionType.YEARLY, "test-token")
        openPremium()
        compose.onNodeWithText(context.getString(R.string.alert_status_active_desc)).assertExists()
        compose.onNodeWithText(context.getString(R.string.manage_subscription)).assertExists()
        compose.onAllNodesWithText("Unlimited").assertCountEquals(3)
        assertTrue(tier.getAutoModeAccess().hasAccess && tier.libraryStudioAccess.hasAccess)
        assertTrue(tier.getFeatureAccess(UserTierManager.FeatureType.BOOKMARK_BACKUP_RESTORE).hasAccess)
    }
}
