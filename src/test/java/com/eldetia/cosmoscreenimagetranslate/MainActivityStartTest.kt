package com.eldetia.cosmoscreenimagetranslate

import android.content.Context
import android.app.LocaleManager
import android.content.Intent
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.platform.app.InstrumentationRegistry
import com.eldetia.cosmoscreenimagetranslate.ui.MediaProjectionHandlerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    private val launched = mutableListOf<MainActivity>()

    private fun launch() = (StartApp.launch(null) as MainActivity).also { launched += it }

    private fun back(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        StartApp.idleFor(Duration.ofSeconds(1))
    }

    @Before
    fun setUp() {
        StartApp.resetComposeDispatcher()
        StartApp.resetViewModelFactory()
    }

    /**
     * The night mode is process-wide and the activities of this test stay registered with AppCompat:
     * it is set back to the app's default after they are taken down, so that no later start sees
     * a change and has AppCompat recreate them (the looper is cleared before it could).
     */
    @After
    fun tearDown() {
        StartApp.takeDown(launched)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    }

    @Test
    fun launcherOpensTheMainScreenWithDrawerAndBottomBar() {
        val activity = launch()
        val texts = StartApp.screenTexts(activity)
        val expected = listOf(
            R.string.nav_screen, R.string.nav_album, R.string.nav_browser, R.string.nav_ocr,
            R.string.settings, R.string.restore_purchases
        ).map { activity.getString(it) }
        assertTrue("texts on screen: $texts", texts.containsAll(expected))
        assertEquals(R.id.screen, activity.navController.currentDestination?.id)
    }

    @Test
    fun backFromABottomBarDestinationReturnsToScreenAndBackThereLeaves() {
        val activity = launch()
        StartApp.click(activity, activity.getString(R.string.nav_browser))
        StartApp.click(activity, activity.getString(R.string.nav_ocr))
        assertEquals(R.id.ocr, activity.navController.currentDestination?.id)
        back(activity)
        assertEquals(R.id.screen, activity.navController.currentDestination?.id)
        assertFalse(activity.isFinishing)
        back(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun usageGuideAndTutorialOpenTheirScreensWithTheDrawerClosedAndBackReturns() {
        val activity = launch()
        // The scrim carries Material's "Close navigation menu" label while the drawer is open.
        fun drawerOpen() = StartApp.nodes(activity)
            .any { "Close navigation menu" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        for ((label, text) in listOf(R.string.usage_guide to R.string.usage_guide_text, R.string.tutorial to R.string.tutorial_text)) {
            // The menu button is the top bar's first control and has no label.
            StartApp.nodes(activity).filter { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null && node.boundsInRoot.left >= 0f &&
                    node.config.getOrNull(SemanticsProperties.Text) == null &&
                    node.config.getOrNull(SemanticsProperties.ContentDescription) == null
            }.minBy { it.boundsInRoot.top + it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!.invoke()
            StartApp.waitFor(activity, "the open drawer", { StartApp.layOut(activity) }) { drawerOpen() }
            StartApp.click(activity, activity.getString(label))
            StartApp.waitFor(activity, "the ${activity.getString(label)} text", { StartApp.layOut(activity) }) {
                activity.getString(text) in StartApp.texts(activity) && !drawerOpen()
            }
            back(activity)
            assertEquals(R.id.screen, activity.navController.currentDestination?.id)
        }
    }

    @Test
    fun themeChosenInSettingsHoldsAfterARestart() {
        fun isNight(activity: MainActivity) =
            activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        val activity = launch()
        // Nothing stored yet: dark.
        assertTrue(isNight(activity))
        StartApp.click(activity, activity.getString(R.string.settings))
        // The choice is saved, then AppCompat recreates the activity, which Robolectric can't do
        // here (the new window gets no view root): a new start follows instead.
        runCatching { StartApp.click(activity, activity.getString(R.string.theme_light)) }
        assertEquals(1, activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getInt("theme_mode", 0))
        // A new process starts with no night mode set; the stored choice is applied at start-up.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        assertFalse(isNight(launch()))
    }

    @Test
    fun languageChosenInTheDrawerShowsTheMainScreenInIt() {
        val labels = listOf(R.string.nav_screen, R.string.nav_album, R.string.nav_browser, R.string.settings, R.string.restore_purchases)
        val app = RuntimeEnvironment.getApplication()
        val english = labels.map { app.getString(it) }
        // A screen tall enough for the dialog's lazy list to compose every language.
        RuntimeEnvironment.setQualifiers("h2000dp")
        for ((name, tag) in listOf(R.string.lang_spanish to "es", R.string.lang_arabic to "ar", R.string.lang_hindi to "hi")) {
            val activity = launch()
            StartApp.click(activity, activity.getString(R.string.language))
            val language = activity.getString(name)
            StartApp.click(activity, language)
            val chosen = app.getSystemService(LocaleManager::class.java).applicationLocales[0]
            assertEquals(tag, chosen.toLanguageTag())
            // The system hands the app's language to its configuration; Robolectric leaves that to
            // the test.
            RuntimeEnvironment.setQualifiers("+$tag")
            val again = launch()
            val translated = labels.map { again.getString(it) }
            assertTrue("$tag: $translated", translated.none { it in english })
            assertTrue(StartApp.screenTexts(again).containsAll(translated))
        }
    }

    @Test
    fun tileTapWhileTheAppIsOpenAsksForCaptureConsent() {
        val activity = launch()
        val fromTile = Intent(activity, MainActivity::class.java).putExtra("auto_start_translation", true)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, fromTile)
        assertEquals(MediaProjectionHandlerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
