/*
 * Runs text recognition and translation engines end to end against local HTTP servers. Each test
 * points engine base URLs at a server through the translation_service_preferences file, then
 * builds engines with TranslationServiceFactory. The engines get texts recognized from a drawn
 * bitmap or from plain lists. Keys and model choices go in through ApiKeysScreen or
 * ApiKeysViewModel. Other tests swap in a raw HttpServer whose replies control status codes and
 * reply content, so they can check chunking, retries, and how numbered replies map back to inputs.
 */
package com.eldetia.cosmoscreenimagetranslate.service.translation

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.eldetia.cosmoscreenimagetranslate.service.ocr.RecognitionOptions
import com.eldetia.cosmoscreenimagetranslate.service.ocr.UnifiedTextRecognitionService
import com.eldetia.cosmoscreenimagetranslate.ui.settings.ApiKeysScreen
import com.eldetia.cosmoscreenimagetranslate.ui.settings.ApiKeysViewModel
import kotlinx.coroutines.runBlocking
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/**
 * An image of two English lines goes through the OCR service and the factory's engines: cosmo_ai,
 * then Groq once its key is entered on the API keys screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnginesTest {

    /**
     * Compose host for ApiKeysScreen; only the tests that set content use it.
     */
    @get:Rule
    val compose = createComposeRule()

    private lateinit var server: StubServer
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port. The two model names are the ones the keys
        // screen later offers as choices for Groq.
        server = StubServer(0, listOf("qwen/qwen3.8-27b", "openai/gpt-oss-20b")).start()
        // commit writes at once, so the factory sees these base URLs when a test builds an engine.
        context.getSharedPreferences("translation_service_preferences", Context.MODE_PRIVATE).edit()
            .putString("cosmo_ai_base_url", server.baseUrl())
            .putString("groq_base_url", server.baseUrl())
            .commit()
    }

    @After
    fun stopServer() = server.stop()

    private fun twoLineImage(): Bitmap {
        // The lines are drawn at baselines 110 and 210 in 64 px text, close enough that
        // recognition merges them into one block.
        val bitmap = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint().apply { color = Color.BLACK; textSize = 64f; isAntiAlias = true }
        canvas.drawText("HELLO WORLD", 40f, 110f, paint)
        canvas.drawText("GOOD MORNING", 40f, 210f, paint)
        return bitmap
    }

    private fun translate(serviceType: String, texts: List<String>): List<String> = runBlocking {
        // The factory returns null for an engine it cannot build (see emptyKeyIsRefused), so the
        // !! makes that case fail the test; ensureReady runs before any batch.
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
        // The two lines form one block, joined with a space as Latin text is.
        assertEquals(listOf("HELLO WORLD GOOD MORNING"), texts)
        // A merged block must still cover some area of the image.
        assertTrue(result.mergedBlocks.all { !it.boundingBox.isEmpty })

        val translations = translate(TranslationServiceFactory.SERVICE_COSMO_AI, texts)
        // The server's reply is each text prefixed with "[Japanese] ", kept in input order.
        assertEquals(texts.map { "[Japanese] $it" }, translations)

        compose.setContent { ApiKeysScreen(ApiKeysViewModel(context)) {} }
        compose.onNodeWithTag("api_key_groq").performTextInput("gsk-test")
        compose.onNodeWithTag("save_groq").performClick()
        // After both clicks the stored choice is the model clicked last, which the next assertion
        // reads back from the factory.
        compose.onNodeWithText("qwen/qwen3.8-27b").performClick()
        compose.onNodeWithText("openai/gpt-oss-20b").performClick()
        assertEquals("openai/gpt-oss-20b", TranslationServiceFactory(context).getSelectedModel("groq"))
        // Groq points at the same server, so it must return exactly what cosmo_ai returned.
        assertEquals(translations, translate(TranslationServiceFactory.SERVICE_GROQ, texts))
    }

    @Test
    fun emptyKeyIsRefused() {
        compose.setContent { ApiKeysScreen(ApiKeysViewModel(context)) {} }
        // Spaces alone keep the save button disabled.
        compose.onNodeWithTag("api_key_groq").performTextInput("   ")
        compose.onNodeWithTag("save_groq").assertIsNotEnabled()
        // Saving an empty key straight through the view model leaves Groq without a key, so the
        // factory gives no engine.
        ApiKeysViewModel(context).saveSettings(TranslationServiceFactory.SERVICE_GROQ, "")
        assertNull(TranslationServiceFactory(context).createTranslationService(TranslationServiceFactory.SERVICE_GROQ))
    }

    @Test
    fun batchesKeepOneTranslationPerTextInOrder() {
        // 17 texts go out as numbered chunks of 15 and 2; the replies are matched back by position.
        ApiKeysViewModel(context).saveSettings(TranslationServiceFactory.SERVICE_GROQ, "gsk-test")
        val texts = (1..17).map { "Line $it" }
        assertEquals(texts.map { "[Japanese] $it" }, translate(TranslationServiceFactory.SERVICE_GROQ, texts))
    }

    @Test
    fun aLaterChunkRefusedForItsSizeKeepsTheEarlierChunksTranslations() {
        // The first chunk of 15 is answered; the second is refused with 413, as an API limit.
        var requests = 0
        // Loopback server on a free port; the counter tells the first request from later ones.
        val limited = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        limited.createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            // "\\n" puts a JSON escape in the string, which becomes a real newline once the reply
            // is parsed: fifteen lines "1. T1" to "15. T15".
            val content = (1..15).joinToString("\\n") { "$it. T$it" }
            val body = """{"choices":[{"message":{"role":"assistant","content":"$content"}}]}""".toByteArray()
            // Only the first request gets 200; each later one gets 413 but still carries the same
            // body.
            exchange.sendResponseHeaders(if (requests++ == 0) 200 else 413, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        limited.start()
        context.getSharedPreferences("translation_service_preferences", Context.MODE_PRIVATE).edit()
            .putString("cosmo_ai_base_url", "http://127.0.0.1:${limited.address.port}/v1").commit()
        try {
            val texts = (1..17).map { "Line $it" }
            // Texts 1 to 15 take the first chunk's translations; texts 16 and 17 come back
            // unchanged.
            assertEquals((1..15).map { "T$it" } + texts.drop(15), translate(TranslationServiceFactory.SERVICE_COSMO_AI, texts))
        } finally {
            limited.stop(0)
        }
    }

    /** Serves every request with [answer] (status, reply content), counting them; the engines' base URLs point at it. */
    private fun <T> answering(answer: (Int) -> Pair<Int, String>, block: () -> T): T {
        var requests = 0
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            // The handler passes the zero-based request index, so answer can change its reply per
            // attempt.
            val (status, content) = answer(requests++)
            // JSONObject escapes the content, so replies with newlines arrive intact.
            val body = JSONObject().put("choices", JSONArray().put(JSONObject().put("message", JSONObject().put("content", content))))
                .toString().toByteArray()
            // Retry-After of 0 keeps a client that honours it from waiting between retries.
            exchange.responseHeaders.add("Retry-After", "0")
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val url = "http://127.0.0.1:${server.address.port}/v1"
        context.getSharedPreferences("translation_service_preferences", Context.MODE_PRIVATE).edit()
            .putString("cosmo_ai_base_url", url).putString("deepseek_base_url", url).commit()
        try {
            return block()
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aBatchStillRateLimitedAfterItsRetriesKeepsItsTextsAndSendsNoneAlone() {
        var requests = 0
        val texts = listOf("Line 1", "Line 2")
        // requests ends as the number of calls made, since each call sets it to index plus one;
        // every reply is 429 with empty content.
        val result = answering({ requests = it + 1; 429 to "" }) { translate(TranslationServiceFactory.SERVICE_COSMO_AI, texts) }
        assertEquals(texts, result)
        // Three requests: the one batch and its retries, with no request for a single text.
        assertEquals(3, requests)
    }

    @Test
    fun aReplyKeepsEveryTranslatedLineAndEachNumberedEntryInItsPlace() {
        // DeepSeek needs a saved key before the factory will build it.
        ApiKeysViewModel(context).saveSettings(TranslationServiceFactory.SERVICE_DEEPSEEK, "sk-test")
        for (service in listOf(TranslationServiceFactory.SERVICE_COSMO_AI, TranslationServiceFactory.SERVICE_DEEPSEEK)) {
            // The model skips entry 2 of three; entry 3 stays with its text.
            assertEquals(listOf("T1", "", "T3"), answering({ 200 to "1. T1\n3. T3" }) {
                translate(service, listOf("Line 1", "Line 2", "Line 3"))
            })
            // A single translation over two lines keeps both; a first line that repeats the text is dropped.
            val single = { reply: String -> answering({ 200 to reply }) { runBlocking {
                TranslationServiceFactory(context).createTranslationService(service)!!.translate("Good morning", "en", "es")
            } } }
            assertEquals("Buenos\ndías", single("Buenos\ndías"))
            // The reply's first line equals the source text, so only the second line remains.
            assertEquals("Buenos días", single("Good morning\nBuenos días"))
        }
    }
}
