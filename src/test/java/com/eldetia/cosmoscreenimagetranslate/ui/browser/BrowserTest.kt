/*
 * Runs MainActivity as an unpaid user and reaches the browser from its bottom bar, with cosmo_ai
 * pointed at a StubServer. Helpers from StartApp click, type, lay out and wait on the activity's
 * semantics and views. Each click is followed by a layout pass, so positions and texts read after
 * it are current. Pages are opened from the home address field; Robolectric's WebView only records
 * the URL, so tests call its WebViewClient callbacks by hand to finish loads or raise certificate
 * errors. Tests then check live translation, bookmark state, toolbar fit, certificate warnings,
 * and the bookmarks grid.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.eldetia.cosmoscreenimagetranslate.MainActivity
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.StartApp
import com.eldetia.cosmoscreenimagetranslate.data.AppDatabase
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer
import java.time.Duration

/** The browser home and the web page screen, reached from MainActivity's bottom bar as an unpaid user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrowserTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    // Answers the cosmo_ai engine. Robolectric's WebView fetches nothing: the pages are only named on it.
    private val server = StubServer(0, listOf()).start()
    /**
     * The server listens on loopback, so page URLs built from host point at it.
     */
    private val host = "http://127.0.0.1:${server.port}"

    @Before
    fun setUp() {
        StartApp.resetComposeDispatcher()
        // The base URL is committed before the activity launches, so the engine reads it from the
        // first use.
        context.getSharedPreferences("translation_service_preferences", Context.MODE_PRIVATE).edit()
            .putString("cosmo_ai_base_url", server.baseUrl()).commit()
        activity = StartApp.launch(null) as MainActivity
        // Every test begins on the browser home.
        click(context.getString(R.string.nav_browser))
    }

    @After
    fun tearDown() = StartApp.takeDown(listOf(activity)).also { server.stop() }

    private fun texts() = StartApp.texts(activity)

    /**
     * last picks the last node with the text, such as a dialog's button over one with the same
     * label.
     */
    private fun click(text: String, last: Boolean = false) {
        StartApp.click(activity, text, last)
        layOut()
    }

    private fun layOut() = StartApp.layOut(activity)

    /** Waits while Room, OCR and the engine work on their threads, laying out as the looper runs. */
    private fun waitFor(what: String, condition: () -> Boolean) = StartApp.waitFor(activity, what, ::layOut, condition)

    private fun type(value: String, label: String? = null) = StartApp.type(activity, value, label)

    /**
     * A bookmark card is a node with a long-click action whose texts include title; first throws
     * if no card matches.
     */
    private fun card(title: String) = StartApp.nodes(activity).first { node ->
        node.config.getOrNull(SemanticsActions.OnLongClick) != null &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title }
    }

    /**
     * Where [title]'s card starts. A recomposition run while the looper idled changes the texts
     * at once but moves the cards only at the next layout, so the grid is laid out first.
     */
    private fun x(title: String): Float {
        layOut()
        return card(title).boundsInRoot.left
    }

    /** Opens [url] from the home's address field; Robolectric's WebView records the URL it is given. */
    private fun open(url: String): WebView {
        type(url)
        click("Open")
        // Opening must have navigated to the web page fragment.
        assertEquals(R.id.webViewTranslateFragment, activity.navController.currentDestination?.id)
        val webView = activity.findViewById<WebView>(R.id.web_view)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        return webView
    }

    /** Opens [url] and ends its load as Chromium would, through the fragment's WebViewClient. */
    private fun loaded(url: String) {
        val webView = open(url)
        // Robolectric never finishes a load on its own, so the fragment's page-finished handling
        // runs only from here.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        layOut()
    }

    @Test
    fun typedLocalPageOpensAndLiveTranslateDrawsTranslatedBlocks() {
        val webView = open("$host/page.html")
        // Runs the client's load callbacks the way a successful page load would.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        // WebView.setFrame goes to its provider, a no-op proxy under Robolectric: the frame that
        // ConstraintLayout measured for it is set as Chromium's provider would.
        webView.top = activity.findViewById<View>(R.id.toolbar_view).bottom
        webView.bottom = webView.top + webView.measuredHeight
        webView.right = webView.measuredWidth
        activity.findViewById<SwitchCompat>(R.id.live_switch).performClick()
        // Re-reads the log on each call, so waitFor sees lines as they arrive.
        val logs = { ShadowLog.getLogsForTag("WebviewTranslateFragment").map { it.msg } }
        waitFor("the overlay") { logs().any { it.startsWith("Overlay Rendering Preparation took") } }
        // Robolectric's WebView draws nothing: the capture holds what the window last drew in its
        // place (the browser home's texts); those are recognized, translated and drawn over.
        assertTrue(logs().toString(), logs().any { Regex("OCR .*\\(Found [1-9]\\d* blocks\\)").matches(it) })
        assertTrue(logs().any { it.startsWith("Translation Batch took") && it.endsWith("using cosmo_ai") })
        val overlay = activity.findViewById<View>(R.id.overlay_renderer)
        val drawn = Bitmap.createBitmap(overlay.width, overlay.height, Bitmap.Config.ARGB_8888)
        overlay.draw(Canvas(drawn))
        // A new bitmap is fully transparent, so any pixel the overlay drew makes the two differ.
        assertFalse(drawn.sameAs(Bitmap.createBitmap(drawn.width, drawn.height, Bitmap.Config.ARGB_8888)))
        // The progress indicator must be hidden once the overlay is drawn.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.live_progress).visibility)
    }

    @Test
    fun titlePageShowsMetadataButtonAndBookmarkedPageReadsBookmarked() {
        val button = { activity.findViewById<MaterialButton>(R.id.bookmark_button) }
        val metadata = { activity.findViewById<View>(R.id.metadata_button).visibility }
        // A series list page, which should show the metadata button and start unbookmarked.
        loaded("https://www.webtoons.com/en/fantasy/tower/list?title_no=95")
        assertEquals(View.VISIBLE, metadata())
        assertEquals("BOOKMARK", button().text)
        button().performClick()
        waitFor("the bookmark dialog") { "Title" in texts() }
        type("Tower", "Title")
        click("Save")
        waitFor("the bookmarked page") { button().text == "BOOKMARKED" }
        val star = PorterDuffColorFilter(context.getColor(R.color.yellow_star), PorterDuff.Mode.SRC_ATOP)
        // PorterDuffColorFilter compares by color and mode, so this checks the icon is tinted with
        // the star color.
        assertEquals(star, activity.findViewById<ImageView>(R.id.bookmark_icon).colorFilter)
        activity.onBackPressedDispatcher.onBackPressed()
        layOut()
        // A page that is not a title page and not bookmarked, opened after returning to the home.
        loaded("$host/page.html")
        assertEquals("BOOKMARK", button().text)
        assertEquals(View.GONE, metadata())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun toolbarShowsWholeOnA360dpPhoneAndReaderModeHidesIt() {
        loaded("$host/page.html")
        val screen = context.resources.displayMetrics.widthPixels
        for (id in listOf(R.id.live_switch, R.id.bookmark_button, R.id.reader_mode_on_button)) {
            val view = activity.findViewById<View>(id)
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            // Measuring with UNSPECIFIED gives the width the view wants; its laid-out width must
            // be at least that, so no text is clipped.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val name = context.resources.getResourceEntryName(id)
            // Each control must sit wholly inside the screen's width in pixels.
            assertTrue("$name at ${at[0]} of width ${view.width}", at[0] >= 0 && at[0] + view.width <= screen)
            assertTrue("$name is ${view.width} wide and needs ${view.measuredWidth}", view.width >= view.measuredWidth)
        }
        val toolbar = activity.findViewById<View>(R.id.toolbar_view)
        activity.findViewById<View>(R.id.reader_mode_on_button).performClick()
        assertEquals(View.GONE, toolbar.visibility)
        activity.findViewById<View>(R.id.reader_mode_off_button).performClick()
        assertEquals(View.VISIBLE, toolbar.visibility)
    }

    @Test
    fun aCancelledCertificateWarningComesBackOnReloadAndLeavingDestroysTheWebView() {
        val webView = open("$host/page.html")
        val client = shadowOf(webView).webViewClient
        repeat(2) { // the second time is a reload of the same page
            // The same client reports a certificate error twice; the warning must appear again
            // after it was cancelled.
            client.onReceivedSslError(webView, null, null)
            waitFor("the certificate warning") { "SSL Certificate Error" in texts() }
            click("Cancel", last = true)
            waitFor("the warning closed") { "SSL Certificate Error" !in texts() }
        }
        activity.onBackPressedDispatcher.onBackPressed()
        // Going back leaves the page, which must end with the WebView destroyed.
        waitFor("the web page left") { shadowOf(webView).wasDestroyCalled() }
    }

    @Test
    fun bookmarkIsAddedRenamedSortedDeletedAndBackupIsLocked() {
        // The database is read directly to know when each bookmark has been stored.
        val dao = AppDatabase.getDatabase(context).mangaDao()
        for (title in listOf("alpha", "Bravo")) {
            val url = "$host/$title.html"
            open(url)
            activity.findViewById<View>(R.id.bookmark_button).performClick()
            waitFor("the bookmark dialog") { "Title" in texts() }
            type(title, "Title")
            click("Save")
            // The page is left once the bookmark is stored; leaving ends the screen's save.
            waitFor("the stored bookmark") { runBlocking { dao.getMangaByUrl(url) } != null }
            activity.onBackPressedDispatcher.onBackPressed()
            layOut()
        }
        // Opens the bookmarks tab on the home.
        click(context.getString(R.string.tab_original))
        waitFor("two bookmarks") { texts().containsAll(listOf("2 bookmarks", "alpha", "Bravo")) }
        assertTrue(x("Bravo") < x("alpha")) // newest first
        click("Sort")
        // Sorting by title ascending puts alpha before Bravo despite the lower-case a.
        click(context.getString(R.string.sort_title_asc), last = true)
        assertTrue(x("alpha") < x("Bravo")) // ignoring case

        // Calls the card's long-click action directly to open its menu.
        card("alpha").config[SemanticsActions.OnLongClick].action!!.invoke()
        click("Rename", last = true)
        type("Zulu")
        click("Save", last = true)
        click("Close", last = true)
        waitFor("the renamed bookmark") { "Zulu" in texts() && "alpha" !in texts() }
        // The title sort still applies after the rename, so Zulu moves after Bravo.
        assertTrue(x("Bravo") < x("Zulu"))

        card("Zulu").config[SemanticsActions.OnLongClick].action!!.invoke()
        click("Delete", last = true)
        // The count text keeps "bookmarks" for one item, and the deleted card disappears.
        waitFor("the deletion") { "1 bookmarks" in texts() && "Zulu" !in texts() }

        click("Backup")
        click("Export bookmarks", last = true)
        // An unpaid user gets the premium notice instead of an export.
        assertTrue(texts().contains("Premium feature"))
    }
}
