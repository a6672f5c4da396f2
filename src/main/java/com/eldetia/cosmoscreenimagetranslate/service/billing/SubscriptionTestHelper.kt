/*
 * Runs manual subscription checks by feeding simulated notifications to RTDNHandler, asking
 * BillingManager to query existing purchases, and reading the resulting tier from UserTierManager.
 * The helper is a process-wide singleton over the application context, and it fetches the three
 * collaborators once when it is built. Multi-step scenarios run as coroutines on a main-thread
 * supervisor scope. They wait with fixed delays between steps instead of awaiting completion, so
 * their readings depend on the other components finishing within those windows. Results come out
 * only through Log output or the status report string.
 */
package com.eldetia.cosmoscreenimagetranslate.service.billing

import android.content.Context
import android.util.Log

import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Testing helper for subscription lifecycle scenarios
 */
class SubscriptionTestHelper private constructor(private val context: Context) {

    /**
     * Each of these is resolved once at construction, using the application context the helper was
     * created with.
     */
    private val billingManager = BillingManager.getInstance(context)
    private val userTierManager = UserTierManager.getInstance(context)
    private val rtdnHandler = RTDNHandler.getInstance(context)
    /**
     * SupervisorJob stops one failing scenario from cancelling the scope and the other running
     * scenarios. Dispatchers.Main means every step between delays, including the isPremiumUser
     * reads, runs on the main thread.
     */
    private val testScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    companion object {
        private const val TAG = "SubscriptionTestHelper"

        // Volatile makes a write of INSTANCE on one thread visible to the unlocked first read in
        // getInstance on other threads.
        @Volatile
        private var INSTANCE: SubscriptionTestHelper? = null

        // This is double-checked locking. The fast path returns an existing instance without
        // locking, and the second check inside synchronized stops two racing callers from each
        // building a helper. Once an instance exists, the context passed on later calls is
        // ignored.
        fun getInstance(context: Context): SubscriptionTestHelper {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: SubscriptionTestHelper(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }

    /**
     * Cancelling the scope stops any scenario still suspended in delay, and coroutines launched on
     * this scope afterwards are cancelled at once. Clearing INSTANCE makes the next getInstance
     * build a fresh helper with a new scope, while callers holding the old reference keep the
     * cancelled one.
     */
    fun destroy() {
        testScope.cancel()
        INSTANCE = null
    }

    /**
     * Test complete subscription lifecycle simulation
     */
    fun testCompleteSubscriptionLifecycle() {
        Log.d(TAG, "Testing complete subscription lifecycle...")

        // This returns immediately and the scenario runs in the background, so the caller sees the
        // results only in the log.
        testScope.launch {
            try {
                // Simulate subscription purchase (RTDN type 4)
                Log.d(TAG, "Step 1: Simulating subscription purchase...")
                rtdnHandler.simulateNotification(
                    4,
                    "cosmo_monthly_premium_subscription",
                    "test_token_123"
                )

                // The delay suspends without blocking the main thread. If the notification's
                // effect reaches UserTierManager later than one second, the read below records the
                // previous state.
                delay(1000) // Wait for processing
                val afterPurchase = userTierManager.isPremiumUser()
                Log.d(TAG, "Step 2: Status after purchase: $afterPurchase")

                // Simulate subscription renewal (RTDN type 2)
                Log.d(TAG, "Step 3: Simulating subscription renewal...")
                rtdnHandler.simulateNotification(
                    2,
                    "cosmo_monthly_premium_subscription",
                    "test_token_123"
                )

                delay(1000)
                val afterRenewal = userTierManager.isPremiumUser()
                Log.d(TAG, "Step 4: Status after renewal: $afterRenewal")

                // Simulate subscription expiration (RTDN type 13)
                Log.d(TAG, "Step 5: Simulating subscription expiration...")
                rtdnHandler.simulateNotification(
                    13,
                    "cosmo_monthly_premium_subscription",
                    "test_token_123"
                )

                delay(1000)
                val afterExpiration = userTierManager.isPremiumUser()
                Log.d(TAG, "Step 6: Status after expiration: $afterExpiration")

                // Refresh status from Google Play
                billingManager.queryExistingPurchases()

                // This waits twice as long as the earlier steps, since the purchase query
                // completes asynchronously. The read below reflects whatever has been applied by
                // then.
                delay(2000) // Wait for async operations
                val finalStatus = userTierManager.isPremiumUser()
                Log.d(TAG, "Step 7: Final status after Google Play refresh: $finalStatus")

                // Log test results
                logTestResults(afterPurchase, afterRenewal, afterExpiration, finalStatus)

            } catch (e: Exception) {
                // Catching Exception also catches CancellationException, so a destroy during a
                // delay ends up logged here as an error rather than propagating.
                Log.e(TAG, "Error during subscription lifecycle test: ${e.message}")
            }
        }
    }

    /**
     * Test Google Play subscription validation
     */
    fun testGooglePlayValidation() {
        Log.d(TAG, "Testing Google Play subscription validation...")

        // Both values must be present; a token without a type, or the reverse, takes the warning
        // branch and no query is made. This test runs on the caller's thread and only triggers the
        // query without waiting for its outcome.
        val currentToken = userTierManager.getPurchaseToken()
        val productType = userTierManager.getSubscriptionType()

        if (currentToken != null && productType != null) {
            // Trigger validation through query existing purchases
            billingManager.queryExistingPurchases()
            Log.d(TAG, "Validation triggered via queryExistingPurchases. Check logs for results.")
        } else {
            Log.w(TAG, "No active subscription found for validation test")
        }
    }

    /**
     * Test network connectivity scenarios
     */
    fun testNetworkConnectivityScenarios() {
        Log.d(TAG, "Testing network connectivity scenarios...")

        testScope.launch {
            try {
                Log.d(TAG, "Test 1: Attempting validation via queryExistingPurchases...")
                // The same query runs twice, two seconds apart. Nothing here changes connectivity,
                // so the two attempts differ only in the device's network state at each moment.
                billingManager.queryExistingPurchases()

                delay(2000)

                Log.d(TAG, "Test 2: Attempting refresh via queryExistingPurchases...")
                billingManager.queryExistingPurchases()

                delay(2000)

                // Check final status
                Log.d(TAG, "Test 3: Checking local subscription status...")
                // These values are read about four seconds after the first query, whether or not
                // either query has finished.
                val isPremium = userTierManager.isPremiumUser()
                val subscriptionType = userTierManager.getSubscriptionType()

                Log.d(TAG, "Local status - Premium: $isPremium, Type: $subscriptionType")

            } catch (e: Exception) {
                Log.e(TAG, "Error during network connectivity test: ${e.message}")
            }
        }
    }

    /**
     * Test subscription expiration edge cases
     */
    fun testSubscriptionExpiration() {
        Log.d(TAG, "Testing subscription expiration scenario...")

        testScope.launch {
            try {
                // Get current status
                val currentPremium = userTierManager.isPremiumUser()
                Log.d(TAG, "Current premium status: $currentPremium")

                // Query existing purchases to refresh status
                billingManager.queryExistingPurchases()

                delay(2000)

                // Check status after query
                val afterQuery = userTierManager.isPremiumUser()
                Log.d(TAG, "Status after refresh: $afterQuery")

                // Compare with the billing manager's premium flow
                val uiPremium = billingManager.isPremium.value
                Log.d(TAG, "StateFlow validation result: $uiPremium")

                // This branch applies only when the flow reports not premium but UserTierManager
                // still reports premium after the refresh. For example, isPremium.value false with
                // afterQuery true leads to clearSubscriptionData. Every other combination leaves
                // state untouched.
                if (!uiPremium && afterQuery) {
                    Log.w(TAG, "ISSUE DETECTED: Local status shows premium but Google Play shows no active subscription")
                    userTierManager.clearSubscriptionData()
                    Log.d(TAG, "Forced local status clear due to mismatch")
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error during subscription expiration test: ${e.message}")
            }
        }
    }

    /**
     * Simulate subscription expired RTDN notification
     */
    fun simulateSubscriptionExpiredNotification() {
        Log.d(TAG, "Simulating subscription expired RTDN notification...")

        // A placeholder token is used when none is stored, so the notification is still sent with
        // no subscription on record.
        val currentToken = userTierManager.getPurchaseToken()
            ?: "test_purchase_token"

        // The else branch maps null and any type other than MONTHLY or YEARLY to the monthly
        // product ID.
        val productID = when (userTierManager.getSubscriptionType()) {
            UserTierManager.SubscriptionType.MONTHLY -> "cosmo_monthly_premium_subscription"
            UserTierManager.SubscriptionType.YEARLY -> "cosmo_yearly_premium_subscription"
            else -> "cosmo_monthly_premium_subscription"
        }

        // RTDN type 13: subscription expired
        rtdnHandler.simulateNotification(
            13,
            productID,
            currentToken
        )

        Log.d(TAG, "Simulated subscription expired notification sent")
    }

    /**
     * Reset subscription state for testing
     */
    fun resetTestState() {
        // Only UserTierManager's subscription data and RTDNHandler's stored notifications are
        // cleared, and nothing is queried again afterwards.
        Log.d(TAG, "Resetting test state...")

        // Clear stored subscription data
        userTierManager.clearSubscriptionData()

        // Clear stored RTDN notifications
        rtdnHandler.clearStoredNotifications()

        Log.d(TAG, "Test state reset complete")
    }

    /**
     * Get comprehensive subscription status report
     */
    fun getStatusReport(): String {
        // The report is built synchronously from current values, without refreshing them first.
        val builder = StringBuilder()
        builder.appendLine("=== SUBSCRIPTION STATUS REPORT ===")
        builder.appendLine("Premium Status: ${userTierManager.isPremiumUser()}")
        builder.appendLine("Subscription Type: ${userTierManager.getSubscriptionType()}")
        // take(20) trims the token. A 30-character token shows its first 20 characters followed by
        // "...", while a null token prints as "null..." because the safe call yields null inside
        // the template.
        builder.appendLine("Purchase Token: ${userTierManager.getPurchaseToken()?.take(20)}...")
        builder.appendLine("Premium (Flow): ${billingManager.isPremium.value}")
        // Only the number of stored notifications is shown, not their contents.
        builder.appendLine("Stored RTDN Notifications: ${rtdnHandler.getStoredNotifications().size}")
        builder.appendLine("================================")

        return builder.toString()
    }

    /**
     * This formats the four readings captured by testCompleteSubscriptionLifecycle. A pass
     * requires premium after purchase and renewal, and free after expiration and after the
     * refresh. For example, true, true, false, false gives PASSED, while the same readings with a
     * true final status give FAILED.
     */
    private fun logTestResults(
        afterPurchase: Boolean,
        afterRenewal: Boolean,
        afterExpiration: Boolean,
        finalStatus: Boolean
    ) {
        Log.d(TAG, "=== SUBSCRIPTION LIFECYCLE TEST RESULTS ===")
        Log.d(TAG, "After Purchase: ${if (afterPurchase) "✓ PREMIUM" else "✗ FREE"}")
        Log.d(TAG, "After Renewal: ${if (afterRenewal) "✓ PREMIUM" else "✗ FREE"}")
        Log.d(TAG, "After Expiration: ${if (afterExpiration) "✗ FREE (Expected)" else "✓ FREE (Correct)"}")
        Log.d(TAG, "Final Status: ${if (finalStatus) "✗ PREMIUM (Issue!)" else "✓ FREE (Correct)"}")
        Log.d(TAG, "Overall Test Result: ${if (afterPurchase && afterRenewal && !afterExpiration && !finalStatus) "✓ PASSED" else "✗ FAILED"}")
        Log.d(TAG, "==========================================")
    }
}
