package com.eldetia.cosmoscreenimagetranslate.data

import android.content.Context
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * User state read by the library screens: the premium flag, whether a rewarded ad's studio grant
 * is running, and whether the device clock can be trusted. Each getInstance call refreshes them.
 */
class UserPreferences private constructor() {
    private val _isPro = MutableStateFlow(false)
    val isPro: StateFlow<Boolean> = _isPro.asStateFlow()

    private val _adWatchedToday = MutableStateFlow(false)
    val adWatchedToday: StateFlow<Boolean> = _adWatchedToday.asStateFlow()

    /**
     * True when the clock reads more than [CLOCK_TOLERANCE_MS] earlier than the latest time this
     * app has seen, that is when it was set back.
     */
    private val _isTimeUntrusted = MutableStateFlow(false)
    val isTimeUntrusted: StateFlow<Boolean> = _isTimeUntrusted.asStateFlow()

    private fun refresh(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val tierManager = UserTierManager.getInstance(context)
        val now = System.currentTimeMillis()
        val lastSeen = prefs.getLong(KEY_LAST_SEEN_TIME, 0L)
        val untrusted = now < lastSeen - CLOCK_TOLERANCE_MS
        // The latest time seen only moves forward, and never while the clock is behind it.
        if (!untrusted && now > lastSeen) prefs.edit().putLong(KEY_LAST_SEEN_TIME, now).apply()
        _isTimeUntrusted.value = untrusted
        _isPro.value = tierManager.isPremiumUser()
        _adWatchedToday.value = !_isPro.value && tierManager.libraryStudioAccess.hasAccess
    }

    companion object {
        private const val PREFS_NAME = "user_preferences"
        private const val KEY_LAST_SEEN_TIME = "last_seen_time"
        private const val CLOCK_TOLERANCE_MS = 10 * 60 * 1000L

        @Volatile
        private var INSTANCE: UserPreferences? = null

        fun getInstance(context: Context): UserPreferences {
            val instance = INSTANCE ?: synchronized(this) {
                INSTANCE ?: UserPreferences().also { INSTANCE = it }
            }
            instance.refresh(context.applicationContext)
            return instance
        }
    }
}
