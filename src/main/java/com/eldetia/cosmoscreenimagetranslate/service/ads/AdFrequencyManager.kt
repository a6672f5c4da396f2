/*
 * Rate-limits interstitial ads using counters kept in private SharedPreferences: a cooldown
 * measured on the elapsed-realtime clock, a cap per session, a cap per calendar day, and a minimum
 * number of completed operations since the last ad. Callers ask canShowInterstitial before showing
 * an ad, call recordInterstitialShown after showing one, and call recordOperationCompleted after
 * each operation; the record methods write the same keys the checks read. A session starts or
 * restarts when the manager is built and after resetFrequencyData. getInstance builds and shares
 * one manager per process.
 */
package com.eldetia.cosmoscreenimagetranslate.service.ads

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AdFrequencyManager private constructor(
    private val context: Context
) {
    private val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * The day string follows the default locale and time zone, so the daily cap rolls over at
     * local midnight.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    init {
        initializeSession()
    }

    /**
     * Checks run in this order and stop at the first failure. checkTimeInterval and
     * checkDailyLimit can write preferences, so a call stopped by the cooldown never rolls the
     * daily date. operationType is used only in log text.
     */
    fun canShowInterstitial(operationType: String): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        val currentDate = dateFormat.format(Date())
        
        if (!checkTimeInterval(currentTime)) {
            Log.d(TAG, "Ad skipped: Cooldown active for $operationType")
            return false
        }
        
        if (!checkSessionLimit()) return false
        if (!checkDailyLimit(currentDate)) return false
        if (!checkOperationCount()) {
            Log.d(TAG, "Ad skipped: Not enough operations ($operationType)")
            return false
        }
        return true
    }
    
    /**
     * elapsedRealtime restarts at boot, so a time stored before a reboot can be larger than the
     * current clock. Example: stored 500000 and current 100000 give elapsed -400000 and remaining
     * 1000000, which is above 605000. The stored time is then rewritten to 100000 - 480000, which
     * leaves 120000 ms of cooldown, and the method returns false.
     */
    private fun checkTimeInterval(currentTime: Long): Boolean {
        val lastAdTime = sharedPreferences.getLong(KEY_LAST_AD_TIME, 0L)
        if (lastAdTime == 0L) return true
        
        val elapsed = currentTime - lastAdTime
        val remaining = MIN_INTERVAL_BETWEEN_ADS_MS - elapsed
        
        if (remaining > MAX_ALLOWED_COOLDOWN_MS) {
            Log.w(TAG, "Detected excessive cooldown: ${remaining}ms. Correcting for reboot/time drift.")
            sharedPreferences.edit().putLong(KEY_LAST_AD_TIME, currentTime - (MIN_INTERVAL_BETWEEN_ADS_MS * COOLDOWN_RESET_PERCENTAGE).toLong()).apply()
            return false
        }
        
        // Zero or less means the full 600000 ms interval has passed.
        return remaining <= 0
    }
    
    private fun checkSessionLimit(): Boolean {
        val sessionAdCount = sharedPreferences.getInt(KEY_SESSION_AD_COUNT, 0)
        return sessionAdCount < MAX_ADS_PER_SESSION
    }
    
    /**
     * When the stored date differs from today, including when no date is stored, the count resets
     * to zero and the method returns true without comparing the count.
     */
    private fun checkDailyLimit(currentDate: String): Boolean {
        val lastAdDate = sharedPreferences.getString(KEY_LAST_AD_DATE, "")
        val dailyAdCount = sharedPreferences.getInt(KEY_DAILY_AD_COUNT, 0)
        
        if (lastAdDate != currentDate) {
            sharedPreferences.edit()
                .putString(KEY_LAST_AD_DATE, currentDate)
                .putInt(KEY_DAILY_AD_COUNT, 0)
                .apply()
            return true
        }
        
        return dailyAdCount < MAX_ADS_PER_DAY
    }
    
    private fun checkOperationCount(): Boolean {
        val operationCount = sharedPreferences.getInt(KEY_OPERATION_COUNT, 0)
        // With a minimum of 1, one recorded operation since the last ad is enough.
        return operationCount >= MIN_OPERATIONS_BETWEEN_ADS
    }
    
    private fun initializeSession() {
        val sessionStartTime = sharedPreferences.getLong(KEY_SESSION_START_TIME, 0L)
        val currentTime = SystemClock.elapsedRealtime()
        
        // A new session starts when none is stored, when the clock is below the stored start
        // (after a reboot), or after more than 14400000 ms. It zeroes both the session ad count
        // and the operation count.
        if (sessionStartTime == 0L || currentTime < sessionStartTime || (currentTime - sessionStartTime) > SESSION_DURATION_MS) {
            sharedPreferences.edit()
                .putLong(KEY_SESSION_START_TIME, currentTime)
                .putInt(KEY_SESSION_AD_COUNT, 0)
                .putInt(KEY_OPERATION_COUNT, 0)
                .apply()
        }
    }

    fun recordInterstitialShown(operationType: String) {
        val currentTime = SystemClock.elapsedRealtime()
        val currentDate = dateFormat.format(Date())

        // Both counts are read before apply, so each one grows by exactly one from the value
        // currently held in memory.
        sharedPreferences.edit()
            .putLong(KEY_LAST_AD_TIME, currentTime)
            .putInt(KEY_SESSION_AD_COUNT, sharedPreferences.getInt(KEY_SESSION_AD_COUNT, 0) + 1)
            .putInt(KEY_DAILY_AD_COUNT, sharedPreferences.getInt(KEY_DAILY_AD_COUNT, 0) + 1)
            .putString(KEY_LAST_AD_DATE, currentDate)
            .putInt(KEY_OPERATION_COUNT, 0)
            .apply()
    }
    
    /**
     * The count is reset to zero only by recordInterstitialShown, by a new session, and by
     * resetFrequencyData.
     */
    fun recordOperationCompleted(operationType: String) {
        val currentCount = sharedPreferences.getInt(KEY_OPERATION_COUNT, 0)
        sharedPreferences.edit()
            .putInt(KEY_OPERATION_COUNT, currentCount + 1)
            .apply()
        Log.d(TAG, "Operation completed: $operationType (count: ${currentCount + 1})")
    }
    
    fun getOperationCount(): Int {
        return sharedPreferences.getInt(KEY_OPERATION_COUNT, 0)
    }
    
    fun getRemainingCooldownMinutes(): Int {
        // Integer division drops the remainder: 119999 ms becomes 1 minute.
        return (getRemainingCooldownMs() / 60000L).toInt()
    }
    
    fun getDebugInfo(): String {
        val ops = getOperationCount()
        val cooldownSec = getRemainingCooldownMs() / 1000L
        return "Ops: $ops/$MIN_OPERATIONS_BETWEEN_ADS, Cooldown: ${cooldownSec}s"
    }
    
    /**
     * Detects a reboot the same way checkTimeInterval does but writes nothing. It reports a fixed
     * value instead, and returns 0 once the interval has passed.
     */
    fun getRemainingCooldownMs(): Long {
        val lastAdTime = sharedPreferences.getLong(KEY_LAST_AD_TIME, 0L)
        if (lastAdTime == 0L) return 0L
        
        val currentTime = SystemClock.elapsedRealtime()
        val elapsed = currentTime - lastAdTime
        val remaining = MIN_INTERVAL_BETWEEN_ADS_MS - elapsed
        
        // Check if the cooldown is corrupted (likely from a reboot)
        // If remaining exceeds the allowed maximum, elapsed was negative, which happens on reboot
        if (remaining > MAX_ALLOWED_COOLDOWN_MS) {
            return 119999L // Just under 2 mins for UI feedback
        }
        
        return Math.max(0L, remaining)
    }

    fun resetFrequencyData() {
        // clear removes the session start too, so initializeSession always starts a fresh session
        // here.
        sharedPreferences.edit().clear().apply()
        initializeSession()
    }

    companion object {
        private const val TAG = "AdFrequencyManager"
        private const val PREFS_NAME = "ad_frequency_prefs"
        
        private const val KEY_LAST_AD_TIME = "last_ad_time"
        private const val KEY_SESSION_AD_COUNT = "session_ad_count"
        private const val KEY_DAILY_AD_COUNT = "daily_ad_count"
        private const val KEY_LAST_AD_DATE = "last_ad_date"
        private const val KEY_SESSION_START_TIME = "session_start_time"
        private const val KEY_OPERATION_COUNT = "operation_count"
        
        /**
         * 600000 ms, which is ten minutes.
         */
        private const val MIN_INTERVAL_BETWEEN_ADS_MS = 10 * 60 * 1000L 
        private const val MAX_ALLOWED_COOLDOWN_MS = MIN_INTERVAL_BETWEEN_ADS_MS + 5000L // 5s buffer
        private const val MAX_ADS_PER_SESSION = 5
        private const val MAX_ADS_PER_DAY = 20
        /**
         * 14400000 ms, which is four hours.
         */
        private const val SESSION_DURATION_MS = 4 * 60 * 60 * 1000L
        private const val COOLDOWN_RESET_PERCENTAGE = 0.8 // Set to 80% if corrupted after reboot
        private const val MIN_OPERATIONS_BETWEEN_ADS = 1 // Show ad every 1 operation

        @Volatile
        private var INSTANCE: AdFrequencyManager? = null

        fun getInstance(context: Context): AdFrequencyManager {
            return INSTANCE ?: synchronized(this) {
                // The application context is stored, so the instance does not keep the Context
                // that was passed in. The second null check inside the lock stops two threads from
                // each building an instance.
                INSTANCE ?: AdFrequencyManager(context.applicationContext).also { instance ->
                    INSTANCE = instance
                }
            }
        }
    }
}
