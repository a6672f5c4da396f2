package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit

/**
 * The user's tier and the timed feature grants, persisted in private SharedPreferences.
 *
 * PREMIUM is stored only through [setPremiumSubscription], which BillingManager calls after a
 * purchase has passed PurchaseVerifier. Rewarded ads grant single features for
 * [getAccessDurationHours] hours; a grant counts only between the time it was given and its expiry,
 * so moving the clock back before the grant ends it as well.
 */
class UserTierManager private constructor(context: Context) {

    enum class UserTier { FREE, PREMIUM }

    enum class SubscriptionType { MONTHLY, YEARLY, LIFETIME }

    enum class FeatureType { AUTO_MODE, BATCH_TRANSLATION, LIBRARY_STUDIO, BOOKMARK_BACKUP_RESTORE }

    data class AccessResult(val hasAccess: Boolean, val isTemporary: Boolean, val expiresAt: Long)

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Wall-clock source of the grants; tests move it forward. */
    @VisibleForTesting
    var currentTime: () -> Long = { System.currentTimeMillis() }

    fun getUserTier(): UserTier =
        if (prefs.getString(KEY_TIER, null) == UserTier.PREMIUM.name) UserTier.PREMIUM else UserTier.FREE

    fun isPremiumUser(): Boolean = getUserTier() == UserTier.PREMIUM

    fun getSubscriptionType(): SubscriptionType? =
        prefs.getString(KEY_SUBSCRIPTION_TYPE, null)?.let { name ->
            SubscriptionType.entries.firstOrNull { it.name == name }
        }

    fun getPurchaseToken(): String? = prefs.getString(KEY_PURCHASE_TOKEN, null)

    fun setPremiumSubscription(type: SubscriptionType, purchaseToken: String) {
        prefs.edit {
            putString(KEY_TIER, UserTier.PREMIUM.name)
            putString(KEY_SUBSCRIPTION_TYPE, type.name)
            putString(KEY_PURCHASE_TOKEN, purchaseToken)
        }
    }

    /** Back to FREE; timed grants from rewarded ads are kept. */
    fun clearSubscriptionData() {
        prefs.edit {
            remove(KEY_TIER)
            remove(KEY_SUBSCRIPTION_TYPE)
            remove(KEY_PURCHASE_TOKEN)
        }
    }

    fun getFeatureAccess(featureType: FeatureType): AccessResult {
        if (isPremiumUser()) return AccessResult(hasAccess = true, isTemporary = false, expiresAt = 0L)
        val expiresAt = activeGrantExpiry(featureType)
        return AccessResult(hasAccess = expiresAt != null, isTemporary = expiresAt != null, expiresAt = expiresAt ?: 0L)
    }

    fun getAutoModeAccess(): AccessResult = getFeatureAccess(FeatureType.AUTO_MODE)

    val libraryStudioAccess: AccessResult
        get() = getFeatureAccess(FeatureType.LIBRARY_STUDIO)

    fun grantTemporaryAutoModeAccess() = grantTemporaryAccess(FeatureType.AUTO_MODE)

    fun grantTemporaryBatchAccess() = grantTemporaryAccess(FeatureType.BATCH_TRANSLATION)

    fun grantTemporaryLibraryStudioAccess() = grantTemporaryAccess(FeatureType.LIBRARY_STUDIO)

    fun getAccessDurationHours(): Int = ACCESS_DURATION_HOURS

    /**
     * "" when the feature was never granted, "Expired" once the grant has ended, otherwise the time
     * left as "5h 12m", "12m 30s" or "30s".
     */
    fun getRemainingAccessTime(featureType: FeatureType): String {
        if (!prefs.contains(expiryKey(featureType))) return ""
        val expiresAt = activeGrantExpiry(featureType) ?: return "Expired"
        val seconds = (expiresAt - currentTime()) / 1000
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        return when {
            hours > 0 -> "${hours}h ${minutes}m"
            minutes > 0 -> "${minutes}m ${seconds % 60}s"
            else -> "${seconds}s"
        }
    }

    private fun grantTemporaryAccess(featureType: FeatureType) {
        val now = currentTime()
        prefs.edit {
            putLong(grantedKey(featureType), now)
            putLong(expiryKey(featureType), now + ACCESS_DURATION_HOURS * 3_600_000L)
        }
    }

    private fun activeGrantExpiry(featureType: FeatureType): Long? {
        val grantedAt = prefs.getLong(grantedKey(featureType), -1L)
        val expiresAt = prefs.getLong(expiryKey(featureType), -1L)
        val now = currentTime()
        return expiresAt.takeIf { grantedAt >= 0 && now >= grantedAt && now < expiresAt }
    }

    private fun grantedKey(featureType: FeatureType) = "grant_start_${featureType.name}"

    private fun expiryKey(featureType: FeatureType) = "grant_expiry_${featureType.name}"

    companion object {
        private const val PREFS_NAME = "user_tier_prefs"
        private const val KEY_TIER = "user_tier"
        private const val KEY_SUBSCRIPTION_TYPE = "subscription_type"
        private const val KEY_PURCHASE_TOKEN = "purchase_token"
        private const val ACCESS_DURATION_HOURS = 24

        @Volatile
        private var INSTANCE: UserTierManager? = null

        fun getInstance(context: Context): UserTierManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: UserTierManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
}
