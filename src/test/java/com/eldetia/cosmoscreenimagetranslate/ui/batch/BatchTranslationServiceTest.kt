/*
 * Drives BatchTranslationService over folders of drawn PNG pages exposed as SAF trees by
 * TempDirDocumentsProvider. Batches start either from the batch screen in an activity or through
 * BatchTranslationService.start, and the service is then built by Robolectric from the recorded
 * start intent. Tests wait by polling StudioTaskManager's active task while idling the main
 * looper, and check results in the "_translated" folder, the archives, the service's error and
 * state flows, and notification 2001. Notification buttons are tapped by sending their saved
 * intents back to the same service controller. StudioTaskManager is global, so setUp stops any
 * task a test left behind.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.batch

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.domain.TempDirDocumentsProvider
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager
import com.eldetia.cosmoscreenimagetranslate.core.ai.StudioTaskManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.zip.ZipFile
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BatchTranslationServiceTest {

    /**
     * Each test's folders live here and are removed after it.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * The screen comes from a fragment in an activity, so the rule starts with no content and only
     * finds nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        StudioTaskManager.stopTask()
        // cosmo_ai, the default engine, answers from the local stand-in server.
        server = StubServer(0, emptyList()).start()
        app.getSharedPreferences("translation_service_preferences", Context.MODE_PRIVATE).edit()
            .putString("cosmo_ai_base_url", server.baseUrl()).commit()
    }

    @After
    fun stopServer() = server.stop()

    /** A folder of [count] PNG pages, each with a line of English text. */
    private fun folder(name: String, count: Int): File {
        // Each page is 360 by 80 pixels with one line of text, numbered so pages differ.
        val dir = File(tmp.root, name).apply { mkdirs() }
        val paint = Paint().apply { color = Color.BLACK; textSize = 40f; isAntiAlias = true }
        for (i in 1..count) {
            val bitmap = Bitmap.createBitmap(360, 80, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).apply {
                drawColor(Color.WHITE)
                drawText("HELLO FRIEND $i", 20f, 55f, paint)
            }
            // PNG is lossless, so the quality of 100 has no effect.
            File(dir, "page$i.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        return dir
    }

    private fun waitFor(condition: () -> Boolean) {
        // A ten-minute deadline; idling the looper each round lets posted work run while
        // background threads continue.
        val end = System.currentTimeMillis() + 600_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The condition is checked again, so a deadline reached just as it turns true still
        // passes.
        assertTrue("timed out", condition())
    }

    /** Starts a batch as the screen does, and lets the service take the start intent. */
    private fun start(dir: File, format: BatchImageOutputFormat, compressOnly: Boolean = false): ServiceController<BatchTranslationService> {
        BatchImageTranslationSettings(app).apply {
            setOutputFormat(format)
            setCompressConvertOnly(compressOnly)
        }
        val uri: Uri = TempDirDocumentsProvider.treeUriOf(app, dir)
        // start only records the intent in the shadow; the service runs once it is built from that
        // intent with startId 1.
        BatchTranslationService.start(app, uri)
        val intent = shadowOf(app).nextStartedService
        return Robolectric.buildService(BatchTranslationService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * A batch counts as finished when StudioTaskManager holds no active task.
     */
    private fun finish() = waitFor { StudioTaskManager.activeTask.value == null }

    private fun notification(): Notification =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(2001)

    /** Sends one of the notification's buttons to the service, as a tap would. */
    private fun tap(controller: ServiceController<BatchTranslationService>, title: String) {
        // first throws if no button has this title, failing the test.
        val action = notification().actions.first { it.title == title }
        // The button's saved intent goes back to the same service instance with a new startId, as
        // the system would deliver it.
        controller.withIntent(shadowOf(action.actionIntent).savedIntent).startCommand(0, 2)
    }

    /**
     * Results go to "<folder>_translated" inside the folder; if that folder does not exist the
     * list is empty.
     */
    private fun translated(dir: File) = File(dir, "${dir.name}_translated").listFiles()?.map { it.name }?.sorted() ?: emptyList()

    /** The batch screen in an activity, with a folder picked through its SAF tree picker. */
    private fun screenWithFolder(dir: File): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, BatchImageTranslationFragment()).commitNow()
        val uri = TempDirDocumentsProvider.treeUriOf(app, dir)
        // Clicking the select folder button launches the SAF tree picker; its recorded request is
        // answered with the folder's URI.
        val picker = shadowOf(activity).apply { compose.onNodeWithText(app.getString(R.string.select_folder)).performClick() }
            .nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Lets the screen recompose with the picked folder before a test continues.
        compose.waitForIdle()
        return activity
    }

    @Test
    fun folderOfThreeImagesBecomesTranslatedImages() {
        val dir = folder("comic", 3)
        BatchImageTranslationSettings(app).setOutputFormat(BatchImageOutputFormat.IMAGE)
        // A rewarded-ad grant, given here by the test, opens the batch feature.
        UserTierManager.getInstance(app).grantTemporaryBatchAccess()
        screenWithFolder(dir)
        compose.onNodeWithText(app.getString(R.string.start_translation)).performScrollTo().performClick()
        // The screen's start click records a service intent; the test builds the service from it,
        // as start does.
        Robolectric.buildService(BatchTranslationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        finish()

        assertNull(BatchTranslationService.error.value)
        // PNG pages are written out as WebP files.
        assertEquals(listOf("page1.webp", "page2.webp", "page3.webp"), translated(dir))
        // Each result is a readable image.
        for (name in translated(dir)) assertTrue(BitmapFactory.decodeFile(File(dir, "comic_translated/$name").path) != null)
    }

    @Test
    fun foldersBecomeCbzAndPdf() {
        // An archive is made for a folder of at least BatchImageOutputFormat.MIN_IMAGES_FOR_ARCHIVE
        // images, beside its translated folder.
        // "Compress and convert only" skips recognition; the archives are made the same way.
        val book = folder("book", 4)
        start(book, BatchImageOutputFormat.CBZ, compressOnly = true)
        finish()
        ZipFile(File(book, "book.cbz")).use { zip ->
            assertEquals(listOf("page1.webp", "page2.webp", "page3.webp", "page4.webp"), zip.entries().toList().map { it.name }.sorted())
        }

        val pdfBook = folder("pdfbook", 4)
        start(pdfBook, BatchImageOutputFormat.PDF, compressOnly = true)
        finish()
        val pdf = File(pdfBook, "pdfbook.pdf").readBytes()
        // A PDF file begins with the bytes "%PDF".
        assertEquals("%PDF", String(pdf, 0, 4))
        // ISO-8859-1 maps each byte to one character, so binary data cannot break the match; the
        // \b keeps "/Type /Pages" from being counted.
        assertEquals(4, Regex("/Type\\s*/Page\\b").findAll(String(pdf, Charsets.ISO_8859_1)).count())
    }

    @Test
    fun pauseResumeAndCancelActOnARunningBatch() {
        val dir = folder("paused", 3)
        val controller = start(dir, BatchImageOutputFormat.IMAGE, compressOnly = true)
        tap(controller, "Pause")
        // About one second of looper turns for the pause to reach the worker.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(StudioTaskManager.isPaused.value)
        assertEquals("[Paused] Batch Translation", notification().extras.getString(Notification.EXTRA_TITLE))
        // The image in hand when the tap came may still be finished; no other one is begun.
        val done = translated(dir)
        assertTrue(done.toString(), done.size < 3)
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(done, translated(dir))

        tap(controller, "Resume")
        finish()
        // Resuming finishes every page of the folder.
        assertEquals(3, translated(dir).size)

        val cancelled = folder("cancelled", 3)
        val second = start(cancelled, BatchImageOutputFormat.IMAGE, compressOnly = true)
        tap(second, "Stop")
        finish()
        assertEquals("Translation cancelled", BatchTranslationService.error.value)
        assertTrue(translated(cancelled).size < 3)
    }

    @Test
    fun aStartWhileAnotherTaskRunsGoesForegroundBeforeItStops() {
        // A studio task already holds StudioTaskManager, so this batch must refuse to run.
        StudioTaskManager.startTask(StudioTaskManager.TaskType.STUDIO)
        val controller = start(folder("busy", 1), BatchImageOutputFormat.IMAGE)
        // Stopped only after the start command has run, so the refusal is already recorded.
        StudioTaskManager.stopTask()
        assertEquals("Another background task is already running", BatchTranslationService.error.value)
        // A service started with startForegroundService that stops without startForeground is
        // ended by the system with a crash.
        assertEquals(2001, shadowOf(controller.get()).lastForegroundNotificationId)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    @Test
    fun destroyingTheServiceMidBatchReportsCancelled() {
        val dir = folder("destroyed", 5)
        val controller = start(dir, BatchImageOutputFormat.IMAGE, compressOnly = true)
        // Destroys the service only once at least one page is written, so the batch is mid-way.
        waitFor { translated(dir).isNotEmpty() }
        controller.destroy()
        finish()
        assertEquals("Translation cancelled", BatchTranslationService.error.value)
        assertTrue(translated(dir).toString(), translated(dir).size < 5)
    }

    @Test
    fun unpaidStartOffersPremium() {
        screenWithFolder(folder("locked", 3))
        compose.onNodeWithText(app.getString(R.string.start_translation)).performScrollTo().performClick()
        compose.onNodeWithText(app.getString(R.string.go_premium)).assertExists()
        // The start click leads to the premium offer, and no service is started.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun emptyFolderIsReported() {
        // A count of 0 leaves the folder empty.
        val dir = folder("empty", 0)
        start(dir, BatchImageOutputFormat.IMAGE)
        finish()
        assertEquals("No image files found in the selected folder", BatchTranslationService.error.value)
        // The service must also clear its translating flag after this error.
        assertEquals(false, BatchTranslationService.isTranslating.value)
    }
}
