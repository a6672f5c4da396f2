/*
 * Hosts ScreenTranslationFragment in a bare FragmentActivity under a plain Application, so neither
 * MainActivity nor the app's own application class takes part. One test checks that opening the
 * screen keeps the translator service already saved in translator_preferences. The other grants
 * the overlay permission, clicks the power button through the compose rule, and answers the
 * capture-consent request. It then reads the services started on the application context. The main
 * looper is idled after each step, because the fragment commit, Compose and the activity result
 * post their work to it.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.screen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.eldetia.cosmoscreenimagetranslate.StartApp
import com.eldetia.cosmoscreenimagetranslate.service.FloatingButtonService
import com.eldetia.cosmoscreenimagetranslate.service.MediaProjectionData
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings

/** The setup screen's power button, with the overlay permission and the capture consent given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenTranslationFragmentTest {

    /**
     * The empty rule launches nothing: it finds Compose content in the activity the test builds
     * itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theSavedTranslatorServiceIsKeptWhenTheScreenOpensAgain() {
        StartApp.resetViewModelFactory()
        val context = ApplicationProvider.getApplicationContext<Application>()
        context.getSharedPreferences("translator_preferences", Context.MODE_PRIVATE).edit()
            .putString("translator_service", "ml_kit").commit()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ScreenTranslationFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // A new factory reads the same preferences. ml_kit there means opening the screen did not
        // overwrite the saved choice.
        assertEquals("ml_kit", TranslationServiceFactory(context).getCurrentServiceType())
    }

    @Test
    fun powerButtonStartsTheServiceWithSettingsThenConsent() {
        ShadowSettings.setCanDrawOverlays(true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ScreenTranslationFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        compose.onNodeWithContentDescription("Start translation").performScrollTo().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The power button asks for capture consent through an activity result. Answering
        // RESULT_OK lets the fragment go on to start the service.
        val consentRequest = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(consentRequest.intent, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()

        val context = ApplicationProvider.getApplicationContext<Application>()
        // nextStartedService pops services in start order. The first start carries the settings,
        // with ja as target language. The second carries the projection data from the consent.
        val settingsStart = shadowOf(context).nextStartedService
        assertEquals(FloatingButtonService::class.java.name, settingsStart.component!!.className)
        assertEquals("ja", settingsStart.getStringExtra("target_language"))
        assertNotNull(shadowOf(context).nextStartedService.getParcelableExtra("projection_data", MediaProjectionData::class.java))
    }
}
