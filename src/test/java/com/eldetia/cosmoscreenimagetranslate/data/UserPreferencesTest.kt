package com.eldetia.cosmoscreenimagetranslate.data

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserPreferencesTest {
    @Test
    fun aClockSetBackBelowTheLatestTimeSeenIsUntrusted() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(false, UserPreferences.getInstance(context).isTimeUntrusted.value)

        // The latest time seen is an hour ahead of the clock, as after the clock is set back.
        context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE).edit()
            .putLong("last_seen_time", System.currentTimeMillis() + 3_600_000L).commit()
        val prefs = UserPreferences.getInstance(context)
        assertEquals(listOf(true, false), listOf(prefs.isTimeUntrusted.value, prefs.isPro.value))
    }
}
