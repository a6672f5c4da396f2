package com.eldetia.cosmoscreenimagetranslate.service.translation

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.test.core.app.ApplicationProvider
import com.eldetia.cosmoscreenimagetranslate.service.ocr.RecognitionOptions
import com.eldetia.cosmoscreenimagetranslate.service.ocr.UnifiedTextRecognitionService
import com.eldetia.cosmoscreenimagetranslate.ui.settings.ApiKeysViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** An image of two English lines goes through the OCR service and the factory's engines. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnginesTest {

    private lateinit var server: StubServer
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = StubServer(0, listOf("qwen/qwen3.8-27b")).start()
        context.getSharedPreferences("translation_service_preferences", Context.MODE_PRIVATE).edit()
            .putString("cosmo_ai_base_url", server.baseUrl())
            .putString("groq_base_url", server.baseUrl())
            .commit()
    }

    @After
    fun stopServer() = server.stop()

    private fun twoLineImage(): Bitmap {
        val bitmap = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint().apply { color = Color.BLACK; textSize = 64f; isAntiAlias = true }
        canvas.drawText("HELLO WORLD", 40f, 110f, paint)
        canvas.drawText("GOOD MORNING", 40f, 210f, paint)
        return bitmap
    }

    private fun translate(serviceType: String, texts: List<String>): List<String> = runBlocking {
        val engine = TranslationServiceFactory(context).createTranslationService(serviceType)!!
        engine.ensureReady("en", "ja")
        engine.translateBatch(texts, "en", "ja")
    }

    @Test
    fun cosmoAiThenGroqTranslateRecognisedBlocks() {
        val result = runBlocking {
            UnifiedTextRecognitionService(context).processImage(twoLineImage(), RecognitionOptions(sourceLanguage = "en"))
        }
        val texts = result.mergedBlocks.map { it.text }
        val text = texts.joinToString(" ")
        assertTrue(text, text.contains("HELLO WORLD") && text.contains("GOOD MORNING"))
        assertTrue(result.mergedBlocks.all { !it.boundingBox.isEmpty })

        val translations = translate(TranslationServiceFactory.SERVICE_COSMO_AI, texts)
        assertEquals(texts.map { "[Japanese] $it" }, translations)

        ApiKeysViewModel(context).saveSettings(TranslationServiceFactory.SERVICE_GROQ, "gsk-test")
        assertEquals(translations, translate(TranslationServiceFactory.SERVICE_GROQ, texts))
    }

    @Test
    fun emptyKeyIsRefused() {
        ApiKeysViewModel(context).saveSettings(TranslationServiceFactory.SERVICE_GROQ, "")
        assertNull(TranslationServiceFactory(context).createTranslationService(TranslationServiceFactory.SERVICE_GROQ))
    }
}
