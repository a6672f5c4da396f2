package com.eldetia.cosmoscreenimagetranslate.service

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.eldetia.cosmoscreenimagetranslate.MainActivity
import com.eldetia.cosmoscreenimagetranslate.ui.MediaProjectionHandlerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Quick Settings tile opens the app to start the service, and stops it when it runs. */
@RunWith(RobolectricTestRunner::class)
class TranslationTileServiceTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun tileStartsAndStopsTheService() {
        val tile = Robolectric.buildService(TranslationTileService::class.java).create().get()

        // Not running: the tap opens MainActivity, asking it to start translation.
        tile.onClick()
        val pending = PendingIntent.getActivity(
            tile, 0, Intent(tile, MainActivity::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        assertNotNull(pending)
        assertTrue(shadowOf(pending).savedIntent.getBooleanExtra("auto_start_translation", false))

        // MainActivity hands that to MediaProjectionHandlerActivity, which asks for consent and
        // starts the service with the settings, then with the consent.
        val handler = Robolectric.buildActivity(MediaProjectionHandlerActivity::class.java).setup().get()
        val consentRequest = shadowOf(handler).nextStartedActivityForResult
        shadowOf(handler).receiveResult(consentRequest.intent, Activity.RESULT_OK, projectionConsent())
        val settingsStart = shadowOf(context).nextStartedService
        assertEquals(FloatingButtonService::class.java.name, settingsStart.component!!.className)
        assertEquals("en", settingsStart.getStringExtra("source_language"))
        assertNotNull(shadowOf(context).nextStartedService.getParcelableExtra("projection_data", MediaProjectionData::class.java))
        assertTrue(handler.isFinishing)

        // Running: the tap stops it.
        FloatingButtonService.isRunning = true
        tile.onClick()
        assertEquals(FloatingButtonService::class.java.name, shadowOf(context).nextStoppedService.component!!.className)
        FloatingButtonService.isRunning = false
    }
}
