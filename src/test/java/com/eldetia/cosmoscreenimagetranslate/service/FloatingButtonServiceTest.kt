package com.eldetia.cosmoscreenimagetranslate.service

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.hardware.display.DisplayManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.eldetia.cosmoscreenimagetranslate.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import stubserver.StubServer
import java.time.Duration

/**
 * The floating overlay as the setup screen starts it: the settings intent, then the capture
 * consent. The capture comes from the real MediaProjection, VirtualDisplay and ImageReader, with a
 * consent token made here and the screen drawn into the reader's surface.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h300dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FloatingButtonServiceTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: StubServer
    private lateinit var controller: ServiceController<FloatingButtonService>

    @Before
    fun startService() {
        server = StubServer(0, emptyList()).start()
        context.getSharedPreferences("translation_service_preferences", Context.MODE_PRIVATE).edit()
            .putString("cosmo_ai_base_url", server.baseUrl()).commit()
        ShadowSettings.setCanDrawOverlays(true)

        val settings = Intent(context, FloatingButtonService::class.java)
            .putExtra("source_language", "en")
            .putExtra("target_language", "ja")
            .putExtra("translator_service", "cosmo_ai")
        controller = Robolectric.buildService(FloatingButtonService::class.java, settings).create().startCommand(0, 1)
        controller.withIntent(
            Intent(context, FloatingButtonService::class.java)
                .putExtra("projection_data", MediaProjectionData(Activity.RESULT_OK, projectionConsent(), 0))
        ).startCommand(0, 2)
        idle()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun quickTranslateDrawsTranslatedBlocks() {
        val blocks = quickTranslate()
        assertTrue(blocks.any { it.originalText.contains("HELLO") && it.translatedText.contains("HELLO") && it.translatedText != it.originalText })
    }

    @Test
    fun tappingABlockOpensItsPopup() {
        val block = quickTranslate().first()
        val overlay = windows().filterIsInstance<OverlaySurfaceRenderer.SurfaceView>().single()
        val x = block.expandedBbox.exactCenterX()
        val y = block.expandedBbox.exactCenterY()
        val now = SystemClock.uptimeMillis()
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()

        val popup = windows().last() as ViewGroup
        assertTrue(texts(popup).contains(block.translatedText))
        // Copy puts the translation on the clipboard.
        findByDescription(popup, "Copy translation")!!.performClick()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        assertEquals(block.translatedText, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertNotNull(findByDescription(popup, "Speak translation"))
    }

    @Test
    fun stopInTheMenuEndsTheService() {
        compose.onNodeWithContentDescription("Start translation").performTouchInput { longClick() }
        compose.onNodeWithContentDescription("Stop").performClick()
        idle()
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
        assertFalse(FloatingButtonService.isRunning)
    }

    @Test
    fun autoModeWhileUnpaidOpensPremium() {
        compose.onNodeWithContentDescription("Start translation").performTouchInput { longClick() }
        compose.onNodeWithContentDescription("Auto").performClick()
        idle()
        val started = shadowOf(context).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("show_premium", false))
    }

    @Test
    fun rotatingKeepsTheOneCaptureDisplayAndTheButtonOnScreen() {
        val displays = context.getSystemService(DisplayManager::class.java)
        val before = displays.displays.map { it.displayId }
        val button = windows().filterIsInstance<ComposeView>().first()
        val params = button.layoutParams as WindowManager.LayoutParams
        rotate("w300dp-h600dp-port")
        params.y = 500 // the lower half of the portrait screen
        rotate("w600dp-h300dp-land")
        assertEquals(before, displays.displays.map { it.displayId })
        assertTrue("y=${params.y}", params.y + button.height <= 300)
    }

    private fun rotate(qualifiers: String) {
        RuntimeEnvironment.setQualifiers(qualifiers)
        controller.get().onConfigurationChanged(context.resources.configuration)
        idle()
    }

    /** Draws two English lines on the screen, taps the button and waits for the overlay. */
    private fun quickTranslate(): List<OverlaySurfaceRenderer.TextBlock> {
        val surface = controller.get().mediaProjectionHelper!!.imageReader!!.surface
        val canvas = surface.lockHardwareCanvas()
        canvas.drawColor(Color.WHITE)
        val paint = Paint().apply { color = Color.BLACK; textSize = 40f; isAntiAlias = true }
        canvas.drawText("HELLO WORLD", 20f, 100f, paint)
        canvas.drawText("GOOD MORNING", 20f, 170f, paint)
        surface.unlockCanvasAndPost(canvas)

        compose.onNodeWithContentDescription("Start translation").performClick()
        val deadline = System.currentTimeMillis() + 240_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            val overlay = windows().filterIsInstance<OverlaySurfaceRenderer.SurfaceView>().firstOrNull()
            val blocks = overlay?.let { rendererOf(it).getTextBlocks() }.orEmpty()
            if (blocks.isNotEmpty()) return blocks
            Thread.sleep(200)
        }
        throw AssertionError("no translation overlay")
    }

    private fun rendererOf(view: OverlaySurfaceRenderer.SurfaceView): OverlaySurfaceRenderer =
        view.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(view) as OverlaySurfaceRenderer

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun windows(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun findByDescription(view: View, description: String): View? = when {
        view.contentDescription == description -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findByDescription(view.getChildAt(it), description) }
        else -> null
    }
}
