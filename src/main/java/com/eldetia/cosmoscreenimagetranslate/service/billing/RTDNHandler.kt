/*
 * Receives subscription notifications from Google Play as JSON, parses them into RTDNNotification
 * objects, maps each notification type to an activate, deactivate or suspend path, then saves the
 * notification in a private shared preferences file. All handling runs in coroutines on a
 * Main-dispatcher scope with a SupervisorJob, so a failure in one notification does not cancel
 * work for the others. Activation paths re-query purchases through BillingManager. Deactivation
 * paths first clear subscription data in UserTierManager and then re-query. A single instance
 * comes from getInstance, and destroy cancels the scope and drops that instance so the next
 * getInstance builds a fresh one.
 */
package com.eldetia.cosmoscreenimagetranslate.service.billing

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Handler for Real-Time Developer Notifications (RTDN) from Google Play
 *
 * RTDN reports subscription state changes.
 * This handler processes these notifications and refreshes the app's purchase state accordingly.
 */
class RTDNHandler private constructor(private val context: Context) {

    companion object {
        /**
         * Volatile makes a write done inside the synchronized block visible to the unsynchronized
         * first read in getInstance.
         */
        @Volatile
        private var INSTANCE: RTDNHandler? = null
        private const val PREFS_NAME = "rtdn_prefs"
        private const val TAG = "RTDNHandler"

        // Subscription notification types from Google Play
        private const val SUBSCRIPTION_RECOVERED = 1
        private const val SUBSCRIPTION_RENEWED = 2
        private const val SUBSCRIPTION_CANCELED = 3
        private const val SUBSCRIPTION_PURCHASED = 4
        private const val SUBSCRIPTION_ON_HOLD = 5
        private const val SUBSCRIPTION_IN_GRACE_PERIOD = 6
        private const val SUBSCRIPTION_RESTARTED = 7
        private const val SUBSCRIPTION_PRICE_CHANGE_CONFIRMED = 8
        private const val SUBSCRIPTION_DEFERRED = 9
        private const val SUBSCRIPTION_PAUSED = 10
        private const val SUBSCRIPTION_PAUSE_SCHEDULE_CHANGED = 11
        private const val SUBSCRIPTION_REVOKED = 12
        private const val SUBSCRIPTION_EXPIRED = 13

        /**
         * Double-checked locking: the fast path skips the lock once an instance exists. The
         * application context is kept so the singleton does not hold a caller's Activity.
         */
        fun getInstance(context: Context): RTDNHandler {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: RTDNHandler(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }

    /**
     * Only stored notifications are written to this file by the code here, so clear() in
     * clearStoredNotifications removes exactly those entries.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val userTierManager = UserTierManager.getInstance(context)
    private val billingManager = BillingManager.getInstance(context)
    /**
     * With SupervisorJob, a child coroutine that throws does not cancel its siblings or the scope.
     * Dispatchers.Main runs every handler on the main thread.
     */
    private val rtdnScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Process an incoming RTDN notification
     *
     * @param notificationJson The JSON string containing the RTDN notification
     */
    fun processNotification(notificationJson: String) {
        // Returns at once and processing happens later. A JSONException from a malformed or
        // incomplete payload is caught and logged here, and nothing is stored.
        rtdnScope.launch {
            try {
                val notification = parseNotification(notificationJson)
                handleNotification(notification)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to process RTDN notification: ${e.message}", e)
            }
        }
    }

    /**
     * Parse the RTDN notification JSON
     */
    private fun parseNotification(json: String): RTDNNotification {
        val jsonObject = JSONObject(json)
        // optJSONObject gives null when the block is absent. When it is present, all four fields
        // are required, and getString or getInt throws if any is missing.
        val subscriptionNotification =
            jsonObject.optJSONObject("subscriptionNotification")?.let { subNotif ->
                SubscriptionNotification(
                    version = subNotif.getString("version"),
                    notificationType = subNotif.getInt("notificationType"),
                    purchaseToken = subNotif.getString("purchaseToken"),
                    subscriptionId = subNotif.getString("subscriptionId")
                )
            }

        return RTDNNotification(
            version = jsonObject.getString("version"),
            packageName = jsonObject.getString("packageName"),
            eventTimeMillis = jsonObject.getLong("eventTimeMillis"),
            subscriptionNotification = subscriptionNotification
        )
    }

    /**
     * Handle different types of RTDN notifications
     */
    private suspend fun handleNotification(notification: RTDNNotification) {
        // A notification without a subscription block returns here, so it is neither handled nor
        // stored.
        val subscriptionNotification = notification.subscriptionNotification ?: return

        Log.d(TAG, "Processing RTDN notification type: ${subscriptionNotification.notificationType}")

        // Types 4, 2, 7 and 1 activate, and 6 activates through the grace-period path. Types 3, 13
        // and 12 deactivate, and 5 and 10 deactivate through the suspend path. Types 8, 9 and 11
        // reach the else branch and are only logged, but they are still stored below.
        when (subscriptionNotification.notificationType) {
            SUBSCRIPTION_PURCHASED -> {
                handleSubscriptionActivated(subscriptionNotification)
            }

            SUBSCRIPTION_RENEWED -> {
                handleSubscriptionActivated(subscriptionNotification)
            }

            SUBSCRIPTION_CANCELED -> {
                handleSubscriptionDeactivated(subscriptionNotification)
            }

            SUBSCRIPTION_EXPIRED -> {
                handleSubscriptionDeactivated(subscriptionNotification)
            }

            SUBSCRIPTION_ON_HOLD -> {
                handleSubscriptionSuspended(subscriptionNotification)
            }

            SUBSCRIPTION_PAUSED -> {
                handleSubscriptionSuspended(subscriptionNotification)
            }

            SUBSCRIPTION_RESTARTED -> {
                handleSubscriptionActivated(subscriptionNotification)
            }

            SUBSCRIPTION_RECOVERED -> {
                handleSubscriptionActivated(subscriptionNotification)
            }

            SUBSCRIPTION_REVOKED -> {
                handleSubscriptionDeactivated(subscriptionNotification)
            }

            SUBSCRIPTION_IN_GRACE_PERIOD -> {
                handleSubscriptionInGracePeriod(subscriptionNotification)
            }

            else -> {
                Log.d(TAG, "Unhandled notification type: ${subscriptionNotification.notificationType}")
            }
        }

        // Store the notification
        storeNotification(notification)
    }

    /**
     * Handle subscription activation/renewal
     */
    private suspend fun handleSubscriptionActivated(notification: SubscriptionNotification) {
        Log.d(
            TAG,
            "Subscription activated/renewed: ${notification.subscriptionId}. Triggering refresh."
        )
        // Query existing purchases on the main thread to refresh the subscription state
        withContext(Dispatchers.Main) {
            // The scope already runs on Main, so this switch keeps the purchase query on the main
            // thread no matter which dispatcher calls the method.
            billingManager.queryExistingPurchases()
        }
    }

    /**
     * Handle subscription deactivation
     */
    private suspend fun handleSubscriptionDeactivated(notification: SubscriptionNotification) {
        Log.d(
            TAG,
            "Subscription deactivated/expired: ${notification.subscriptionId}. Triggering refresh."
        )
        // Clear subscription data from UserTierManager, then query existing purchases
        userTierManager.clearSubscriptionData()
        // The tier data is cleared before the re-query starts, so the refresh begins from an empty
        // subscription state.
        withContext(Dispatchers.Main) {
            billingManager.queryExistingPurchases()
        }
    }

    /**
     * Handle subscription in grace period
     */
    private suspend fun handleSubscriptionInGracePeriod(notification: SubscriptionNotification) {
        Log.d(TAG, "Subscription in grace period: ${notification.subscriptionId}")
        handleSubscriptionActivated(notification) // Re-uses activation logic
    }

    /**
     * Handle suspended subscription (on hold or paused)
     */
    private suspend fun handleSubscriptionSuspended(notification: SubscriptionNotification) {
        Log.d(TAG, "Subscription suspended: ${notification.subscriptionId}")
        handleSubscriptionDeactivated(notification) // Re-uses deactivation logic
    }

    /**
     * Store notification in shared preferences, keyed by its event time
     */
    private fun storeNotification(notification: RTDNNotification) {
        // Entries are keyed by event time alone, so eventTimeMillis 12345 gives "rtdn_12345". Two
        // notifications with the same millisecond overwrite each other.
        val key = "rtdn_${notification.eventTimeMillis}"
        val jsonObject = JSONObject().apply {
            put("version", notification.version)
            put("packageName", notification.packageName)
            put("eventTimeMillis", notification.eventTimeMillis)
            notification.subscriptionNotification?.let {
                put("subscriptionNotification", JSONObject().apply {
                    put("version", it.version)
                    put("notificationType", it.notificationType)
                    put("purchaseToken", it.purchaseToken)
                    put("subscriptionId", it.subscriptionId)
                })
            }
        }

        // apply() commits the in-memory change at once and writes to disk in the background, so no
        // result is reported.
        sharedPreferences.edit()
            .putString(key, jsonObject.toString())
            .apply()

        Log.d(TAG, "Stored RTDN notification: $key")
    }

    /**
     * Clear stored notifications
     */
    fun clearStoredNotifications() {
        sharedPreferences.edit()
            .clear()
            .apply()
        Log.d(TAG, "Cleared stored RTDN notifications")
    }

    /**
     * Get all stored notifications
     */
    fun getStoredNotifications(): List<String> {
        // Entries come back in the map's iteration order, which is not sorted by event time.
        // filterIsInstance drops any value that is not a String.
        return sharedPreferences.all.values.filterIsInstance<String>()
    }

    /**
     * Test method to simulate RTDN notifications
     */
    fun simulateNotification(
        notificationType: Int,
        subscriptionId: String,
        purchaseToken: String
    ) {
        // Builds the notification directly, skipping JSON parsing. The current time becomes the
        // event time and therefore the storage key.
        val notification = RTDNNotification(
            version = "1.0",
            packageName = context.packageName,
            eventTimeMillis = System.currentTimeMillis(),
            subscriptionNotification = SubscriptionNotification(
                version = "1.0",
                notificationType = notificationType,
                purchaseToken = purchaseToken,
                subscriptionId = subscriptionId
            )
        )

        // Runs the same handling and storage path as a real notification. Because launch is
        // dispatched, the log line below can print before handling finishes.
        rtdnScope.launch {
            handleNotification(notification)
        }
        Log.d(
            TAG,
            "Simulated RTDN notification: type=$notificationType, subscription=$subscriptionId"
        )
    }

    /**
     * Cleanup resources
     */
    fun destroy() {
        // A cancelled scope cannot launch new coroutines, so later calls on this instance do
        // nothing. Clearing INSTANCE lets getInstance create a working replacement.
        rtdnScope.cancel()
        INSTANCE = null
    }

    // Data classes for RTDN structure
    data class RTDNNotification(
        val version: String,
        val packageName: String,
        val eventTimeMillis: Long,
        val subscriptionNotification: SubscriptionNotification?
    )

    /**
     * These field names match those read in parseNotification and written in storeNotification, so
     * a stored entry has the same shape as an incoming payload's subscription block.
     */
    data class SubscriptionNotification(
        val version: String,
        val notificationType: Int,
        val purchaseToken: String,
        val subscriptionId: String
    )
}
