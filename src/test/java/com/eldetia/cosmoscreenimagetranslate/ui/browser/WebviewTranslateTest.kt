package com.eldetia.cosmoscreenimagetranslate.ui.browser

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Robolectric
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.fragment.NavHostFragment
import com.eldetia.cosmoscreenimagetranslate.R
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * PENDING (not compiled): WebviewTranslateFragment needs MainActivity.isToolbarVisible. Run once against a stand-in MainActivity: the page opened from the home (the
 * WebView loaded its URL), but no translated block was drawn within 90 s; the capture, OCR and
 * translate steps still need a look.
 *
 * A page of this machine (an image with English text) opened from the browser home and
 * translated. Robolectric's WebView loads and renders nothing, so the page's image, fetched from
 * the same server, is set as the WebView's background: that is what the fragment's capture sees.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebviewTranslateTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun servePage() {
        val image = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)
        Canvas(image).apply {
            drawColor(Color.WHITE)
            drawText("HELLO", 20f, 70f, Paint().apply { textSize = 56f; isAntiAlias = true })
        }
        val png = ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val page = "<html><body><img src=\"/text.png\"></body></html>".toByteArray()
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        for ((path, body) in listOf("/text.png" to png, "/page.html" to page)) {
            server.createContext(path) { exchange ->
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() = server.stop(0)

    private fun overlay(view: View): Bitmap =
        Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    @Test
    fun pageOpensFromTheHomeAndTranslateDrawsTranslatedBlocks() {
        // The home as the start destination of the app's navigation graph.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.graph = host.navController.navInflater.inflate(R.xml.nav_graph).apply { setStartDestination(R.id.browser) }
        ViewModelProvider(activity)[BrowserTranslateViewModel::class.java].setTranslatorService("ml_kit")
        rule.waitForIdle()
        rule.onNode(hasSetTextAction()).performTextReplacement("$base/page.html")
        rule.onNode(hasContentDescription("Open")).performClick()
        rule.waitForIdle()

        val fragment = host.childFragmentManager.primaryNavigationFragment as WebviewTranslateFragment
        val binding = fragment.binding
        assertEquals("$base/page.html", shadowOf(binding.webView).lastLoadedUrl)

        val served = URL("$base/text.png").openStream().use { BitmapFactory.decodeStream(it) }
        rule.runOnUiThread {
            binding.webView.background = BitmapDrawable(fragment.resources, served).apply { gravity = Gravity.TOP or Gravity.START }
            binding.liveSwitch.isChecked = true
        }
        // The translated block is drawn over the word's box, in the image's top-left corner.
        rule.waitUntil(90_000) { Color.alpha(overlay(binding.overlayRenderer).getPixel(60, 50)) > 0 }
    }
}
