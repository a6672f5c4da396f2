/*
 * Checks how UserTierManager grants and withdraws feature access: rewarded grants that time out,
 * premium subscriptions that open every feature, and RTDNHandler notifications that end or keep a
 * subscription. Each test starts from new singletons, made by clearing their static INSTANCE
 * fields, and swaps the manager's clock for the mutable now field. Tests then move that clock
 * forward or back and check access, tier and remaining-time text. RTDN tests must idle the main
 * looper after each notification before asserting.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Context
import android.os.Looper
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager.FeatureType
import com.eldetia.cosmoscreenimagetranslate.service.billing.BillingManager
import com.eldetia.cosmoscreenimagetranslate.service.billing.RTDNHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserTierManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var tier: UserTierManager
    /**
     * Fixed start instant in epoch milliseconds; tests shift it to move the clock that setUp hands
     * to the manager.
     */
    private var now = 1_700_000_000_000L

    @Before
    fun setUp() {
        // RTDNHandler and BillingManager are reset along with the manager, so the handler fetched
        // in the RTDN test cannot keep a manager from an earlier test.
        listOf(UserTierManager::class.java, BillingManager::class.java, RTDNHandler::class.java).forEach { resetSingleton(it) }
        tier = UserTierManager.getInstance(context)
        // The lambda reads now on every call, so later changes to now are seen without setting the
        // clock again.
        tier.currentTime = { now }
    }

    @Test
    fun rewardedGrantOpensOneFeatureForItsHoursAndThenExpires() {
        assertFalse(tier.getAutoModeAccess().hasAccess)
        assertEquals("", tier.getRemainingAccessTime(FeatureType.AUTO_MODE))

        tier.grantTemporaryAutoModeAccess()
        // 90,000 ms is 1.5 minutes. The expected text fits a 24-hour grant with minutes rounded
        // down: 24 h minus 90 s is 23 h 58 min 30 s.
        now += 90_000
        assertTrue(tier.getAutoModeAccess().hasAccess)
        assertFalse(tier.getFeatureAccess(FeatureType.BATCH_TRANSLATION).hasAccess)
        assertEquals("23h 58m", tier.getRemainingAccessTime(FeatureType.AUTO_MODE))

        // A clock set back before the grant does not extend it.
        now -= 3_600_000
        assertFalse(tier.getAutoModeAccess().hasAccess)

        // Adding the hour back returns to 90 s after the grant; adding the full duration then
        // lands 90 s past its end.
        now += 3_600_000 + tier.getAccessDurationHours() * 3_600_000L
        assertFalse(tier.getAutoModeAccess().hasAccess)
        assertEquals("Expired", tier.getRemainingAccessTime(FeatureType.AUTO_MODE))
        assertFalse(tier.isPremiumUser())
    }

    @Test
    fun premiumOpensEveryFeatureUntilCleared() {
        assertFalse(tier.getFeatureAccess(FeatureType.BOOKMARK_BACKUP_RESTORE).hasAccess)
        tier.setPremiumSubscription(UserTierManager.SubscriptionType.YEARLY, "token")
        assertEquals(UserTierManager.UserTier.PREMIUM, tier.getUserTier())
        // Every FeatureType entry is checked, so a feature added to the enum is covered too.
        assertTrue(FeatureType.entries.all { tier.getFeatureAccess(it).hasAccess })
        assertTrue(tier.libraryStudioAccess.hasAccess)

        tier.clearSubscriptionData()
        assertFalse(tier.isPremiumUser())
        assertEquals(null, tier.getPurchaseToken())
    }

    @Test
    fun rtdnDeactivatesOnExpiryAndHoldButOnlyRefreshesOnRenewal() {
        val rtdn = RTDNHandler.getInstance(context)
        tier.setPremiumSubscription(UserTierManager.SubscriptionType.MONTHLY, "token")

        // Renewal asks billing to refresh; billing never connects here, so nothing changes.
        rtdn.processNotification(notification(2))
        // Work posted by processNotification runs only when the main looper is idled, so each
        // assertion waits for it.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tier.isPremiumUser())

        // Type 5 is the on-hold notification of Play's real-time developer notifications; it ends
        // premium.
        rtdn.processNotification(notification(5))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tier.isPremiumUser())

        tier.setPremiumSubscription(UserTierManager.SubscriptionType.MONTHLY, "token")
        // Type 13 is the expired notification; premium is set again first, so this checks expiry
        // on its own.
        rtdn.processNotification(notification(13))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tier.isPremiumUser())
    }

    /**
     * Builds a Play RTDN payload carrying the same purchase token as the subscription set in the
     * test.
     */
    private fun notification(type: Int) =
        """{"version":"1.0","packageName":"${context.packageName}","eventTimeMillis":$type,
           "subscriptionNotification":{"version":"1.0","notificationType":$type,
           "purchaseToken":"token","subscriptionId":"cosmo_monthly_premium_subscription"}}"""

    companion object {
        fun resetSingleton(type: Class<*>) {
            // The class must declare a static field named INSTANCE, or getDeclaredField throws
            // NoSuchFieldException; setting it to null makes the next getInstance build a new
            // object.
            type.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
    }
}
