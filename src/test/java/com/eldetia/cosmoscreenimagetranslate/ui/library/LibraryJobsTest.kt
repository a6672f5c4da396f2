/*
 * Drives the library feature under Robolectric as a user would: each test gets a fresh database,
 * WorkManager and temporary Library folder holding Alpha and Beta with three one-pixel PNG pages
 * each, exposes the folder as a document tree, and adds it through the album screen's folder
 * picker. The helpers wrap StartApp's lookups of semantics nodes and wait on conditions through
 * StartApp.waitFor. Assertions cover both what the grid, detail and reader show and what ends up
 * on disk or in the app's DAOs. setUp must run before any launch. tearDown removes the fragments
 * before it clears WorkManager's static instances and closes the database, so no scan or save
 * carries into the next test.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.eldetia.cosmoscreenimagetranslate.MainActivity
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.StartApp
import com.eldetia.cosmoscreenimagetranslate.core.ai.AdvancedImageTextProcessor
import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import com.eldetia.cosmoscreenimagetranslate.data.AppDatabase
import com.eldetia.cosmoscreenimagetranslate.data.UserPreferences
import com.eldetia.cosmoscreenimagetranslate.domain.TempDirDocumentsProvider
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManagerTest.Companion.resetSingleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowView
import java.io.File
import java.time.Duration
import java.util.Base64
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * The library jobs from the app's start: MainActivity, the bottom bar's album, a folder picked
 * through the document-tree picker (served by TempDirDocumentsProvider) and scanned, then the
 * grid, the manga detail and the reader, as a user drives them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryJobsTest {
    /**
     * Each test gets its own Library folder, deleted afterwards, so files written by scans, merges
     * or renames never carry over.
     */
    @get:Rule val tmp = TemporaryFolder()

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Tests add, delete or rewrite files under this folder before openScannedLibrary, because the
     * scan only sees what is there when the root is picked.
     */
    private lateinit var library: File
    /**
     * Returned as the picker's result and stored as the root's uri, which
     * aPickedFolderIsScannedIntoTheGrid compares against it.
     */
    private lateinit var treeUri: Uri
    /**
     * Set only by openScannedLibrary; tests that build view models directly never set it, which is
     * why tearDown checks isInitialized.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // The singletons are reset so that UserTierManager, UserPreferences and AppDatabase are
        // built again for this test's application rather than kept from the previous one.
        listOf(UserTierManager::class.java, UserPreferences::class.java, AppDatabase::class.java).forEach { resetSingleton(it) }
        StartApp.resetViewModelFactory()
        // Opened now, for this test's application: opened lazily, the first caller could be work
        // left from the test before, with its application, and the grid would show its rows.
        AppDatabase.getDatabase(app)
        // The AAR manifests that start WorkManager are not merged here, so it is started as its
        // InitializationProvider would; named as the main process, it runs work in-process.
        WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(Application.getProcessName()).build())
        library = tmp.newFolder("Library")
        treeUri = TempDirDocumentsProvider.treeUriOf(app, library)
        // Names matter: gridTitles filters on Alpha and Beta, and the merge test expects exactly
        // p1.png to p3.png from each.
        listOf("Alpha", "Beta").forEach { name ->
            File(library, name).mkdir()
            repeat(3) { File(library, "$name/p${it + 1}.png").writeBytes(PNG) }
        }
        // The destinations' ComposeViews sit in an AndroidView of the main screen: their layout
        // passes run from the window's draw, which Robolectric skips unless asked to run it.
        ShadowView.setUseRealDrawTraversals(true)
        StartApp.resetComposeDispatcher()
    }

    @After
    fun tearDown() {
        if (::activity.isInitialized) {
            // The destinations are removed, so their view models stop: none of their work runs on
            // into the next test.
            activity.supportFragmentManager.run { fragments.forEach { beginTransaction().remove(it).commitNow() } }
            StartApp.takeDown(listOf(activity))
        }
        ShadowView.setUseRealDrawTraversals(false)
        // WorkManagerImpl keeps its instance in these static fields. Nulling them by reflection
        // lets the next setUp call WorkManager.initialize again, which refuses a second
        // initialization while an instance is set.
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        // Closed before its singleton is reset, so the next test opens a new database rather than
        // reusing this application's connection.
        AppDatabase.getDatabase(app).close()
        resetSingleton(AppDatabase::class.java)
    }

    private fun texts() = StartApp.texts(activity)
    private fun click(text: String, last: Boolean = false) = StartApp.click(activity, text, last)
    /**
     * Keeps only the series titles the tests use, in screen order, so the checks can compare sort
     * order while ignoring all other text.
     */
    private fun gridTitles() = texts().filter { it in setOf("Alpha", "Beta", "Alpha One", "Saga", "Kestrel", "Marlin") }

    private fun waitFor(what: String, condition: () -> Boolean) = StartApp.waitFor(activity, what, condition = condition)

    /** The last node on screen with [action] (and [text]), once there is one. */
    private fun node(action: SemanticsPropertyKey<*>, text: String? = null, also: SemanticsPropertyKey<*>? = null): SemanticsNode {
        // A node matches when it has the action, has also when given, and has text when given as
        // any one entry of its Text list. The last match is taken, so when a dialog's element and
        // the screen's share a label, the later one is chosen.
        fun find() = StartApp.nodes(activity).lastOrNull { node ->
            node.config.getOrNull(action) != null && (also == null || node.config.getOrNull(also) != null) &&
                (text == null || node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text })
        }
        waitFor("a node with $action $text") { find() != null }
        // The lookup is run again after the wait rather than kept from inside it.
        return find()!!
    }

    /** Types [text] into the last text field on screen (the open dialog's). */
    private fun type(text: String) = StartApp.type(activity, text, last = true)

    private fun longClick(text: String) {
        // The long-click action is invoked directly on the node. Advancing 300 ms afterwards lets
        // selection mode show before the next click.
        node(SemanticsActions.OnLongClick, text).config[SemanticsActions.OnLongClick].action!!.invoke()
        StartApp.idleFor(Duration.ofMillis(300))
    }

    /** Starts the app, opens the album and adds [library] as a root through the tree picker. */
    private fun openScannedLibrary(titles: List<String> = listOf("Alpha", "Beta")) {
        activity = StartApp.launch(null) as MainActivity
        click(app.getString(R.string.nav_album))
        click(app.getString(R.string.library_folder_desc))
        // The folder button must start the document-tree picker for a result. The test answers it
        // with treeUri and RESULT_OK, in place of the system picker.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(treeUri))
        // Done only when the scan has filled the grid with exactly these titles in this order.
        waitFor("the scanned grid") { gridTitles() == titles }
    }

    private fun openDetail(title: String) {
        click(title)
        assertEquals(R.id.mangaDetailFragment, activity.navController.currentDestination?.id)
        // The list is scrolled to the chapters, below the series' header and the filter chips.
        val list = node(SemanticsActions.ScrollToIndex, also = SemanticsProperties.VerticalScrollAxisRange)
        // The scroll to index 2 is repeated on every check because the list may still be filling.
        // For the series used here, "3 pages" only shows once a three-page chapter row is on
        // screen.
        waitFor("the chapter list") { list.config[SemanticsActions.ScrollToIndex].action!!.invoke(2); "3 pages" in texts() }
    }

    /** Selects Alpha and Beta in the scanned grid and merges them under the name Saga. */
    private fun mergeAlphaAndBetaIntoSaga() {
        openScannedLibrary()
        // The long click starts selection with Alpha, so the click on Beta adds it to the
        // selection instead of opening its detail.
        longClick("Alpha")
        click("Beta")
        click("Merge")
        type("Saga")
        // The last "Merge" is the dialog's confirm button, not the toolbar action clicked two
        // lines up.
        click("Merge", last = true)
    }

    @Test
    fun aPickedFolderIsScannedIntoTheGrid() {
        openScannedLibrary()
        val db = AppDatabase.getDatabase(app)
        // The root is stamped once its scan has ended.
        waitFor("the scan time") { runBlocking { db.libraryRootDao().getAllRootsSync() }.single().lastScanned > 0 }
        val root = runBlocking { db.libraryRootDao().getAllRootsSync() }.single()
        // The root takes the picked folder's name and keeps the tree URI exactly as the picker
        // returned it.
        assertEquals("Library" to treeUri.toString(), root.name to root.uri)
        val mangas = runBlocking { db.mangaDao().getLibraryManga().first() }
        // Both series come from the one picked root, so each row carries its id.
        assertEquals(listOf(root.id, root.id), mangas.map { it.rootId })
    }

    @Test
    fun aSeriesOfChapterFoldersAndOneOfAnArchiveAreOneMangaEachAndLastUpdatedPutsTheNewestFirst() {
        // Alpha and Beta are removed so the root holds only this test's layouts: Kestrel as two
        // chapter folders, Marlin as one CBZ archive, and an empty folder that must not become a
        // series.
        listOf("Alpha", "Beta").forEach { File(library, it).deleteRecursively() }
        listOf("Chapter 1", "Chapter 2").forEach { chapter ->
            File(library, "Kestrel/$chapter").mkdirs()
            repeat(3) { File(library, "Kestrel/$chapter/p${it + 1}.png").writeBytes(PNG) }
            // The chapter folders are backdated to 1,000,000 ms after the epoch. Marlin's archive
            // is written afterwards, and the test expects Marlin first under Last Updated.
            File(library, "Kestrel/$chapter").setLastModified(1_000_000L)
        }
        File(library, "Marlin").mkdir()
        // The archive holds 01.png, 02.png and 03.png, so the reader counts three pages.
        ZipOutputStream(File(library, "Marlin/Vol 1.cbz").outputStream()).use { zip ->
            repeat(3) { zip.putNextEntry(ZipEntry("0${it + 1}.png")); zip.write(PNG); zip.closeEntry() }
        }
        File(library, "Empty").mkdir()
        // Only Kestrel and Marlin are expected: the empty folder yields no series.
        openScannedLibrary(listOf("Kestrel", "Marlin"))
        val db = AppDatabase.getDatabase(app)
        waitFor("the scan time") { runBlocking { db.libraryRootDao().getAllRootsSync() }.single().lastScanned > 0 }
        val mangas = runBlocking { db.mangaDao().getLibraryManga().first() }
        assertEquals(listOf("Kestrel", "Marlin"), mangas.map { it.title })
        // mangas[0] is Kestrel, as the assertion just above fixes.
        val kestrel = runBlocking { db.chapterDao().getChaptersByMangaId(mangas[0].id).first() }
        // Sorted, so the check does not depend on the order the DAO returns.
        assertEquals(listOf("Chapter 1", "Chapter 2"), kestrel.map { it.name }.sorted())

        click(app.getString(R.string.library_sort_desc))
        click("Last Updated")
        waitFor("the series newest first") { gridTitles() == listOf("Marlin", "Kestrel") }

        openDetail("Marlin")
        // The archive's chapter row is named by the file's full name, extension included.
        click("Vol 1.cbz")
        assertEquals(R.id.chapterDetailFragment, activity.navController.currentDestination?.id)
        waitFor("the archive's first page") { "1 / 3" in texts() }
    }

    @Test
    fun aTagAndACategoryAddedThroughTheUiFilterTheGrid() {
        openScannedLibrary()
        // The tag is given in Beta's detail; saving it writes Beta's ComicInfo.xml.
        openDetail("Beta")
        click("Tag")
        type("Drama")
        click(app.getString(R.string.action_add), last = true)
        click("Save", last = true)
        // The wait re-reads the file until the tag appears in it as a Genre element.
        waitFor("ComicInfo.xml") { File(library, "Beta/ComicInfo.xml").let { it.exists() && "<Genre>Drama</Genre>" in it.readText() } }
        click("Back")
        // Clicking the Drama chip narrows the grid to Beta. Clicking it again below clears the
        // filter, so the category filter is then checked alone.
        click("Drama")
        waitFor("the grid narrowed to the tag") { gridTitles() == listOf("Beta") }
        click("Drama")

        // Adds a category named Favourites through the add dialog.
        click(app.getString(R.string.library_add_desc))
        type("Favourites")
        click(app.getString(R.string.action_add), last = true)
        longClick("Alpha")
        // With Alpha selected, the label action opens the category dialog for it.
        click(app.getString(R.string.library_label_desc))
        waitFor("the category dialog") { "Set categories" in texts() }
        // The last "Favourites" is the dialog's entry, not the grid's category chip.
        click("Favourites", last = true)
        click(app.getString(R.string.action_ok), last = true)
        // This click is on the grid's Favourites chip, which filters by the category.
        click("Favourites")
        waitFor("the grid narrowed to the category") { gridTitles() == listOf("Alpha") }
    }

    @Test
    fun aRenamedChapterOpensInTheReaderAndItsPagesTurn() {
        openScannedLibrary()
        openDetail("Alpha")
        click("Select chapters")
        click("Rename")
        type("Alpha One")
        click(app.getString(R.string.action_ok), last = true)
        waitFor("the renamed chapter") { "Alpha One" in texts() }
        // Renaming the chapter of a folder series renames the folder on disk, and its pages go
        // with it.
        assertTrue(File(library, "Alpha One/p1.png").exists())

        click("Alpha One")
        assertEquals(R.id.chapterDetailFragment, activity.navController.currentDestination?.id)
        waitFor("the first page") { "1 / 3" in texts() }
        // The page slider turns the strip (the last page can't come to the top of the screen).
        node(SemanticsActions.SetProgress).config[SemanticsActions.SetProgress].action!!.invoke(1f)
        waitFor("the second page") { "2 / 3" in texts() }
        // The reader saves the page a second after it shows.
        Thread.sleep(1500)
        waitFor("the saved page") {
            val db = AppDatabase.getDatabase(app)
            val alpha = runBlocking { db.mangaDao().getLibraryManga().first() }.first { it.title == "Alpha" }
            // lastPageRead is zero-based as well, so the second page is saved as 1. The series has
            // a single chapter.
            runBlocking { db.chapterDao().getChaptersByMangaId(alpha.id).first() }.single().lastPageRead == 1
        }
    }

    @Test
    fun twoSelectedMangasMergeIntoOneFolder() {
        mergeAlphaAndBetaIntoSaga()
        waitFor("the merged series") { gridTitles() == listOf("Saga") }
        val merged = File(library, "Saga").list()!!.sorted()
        // Pages are moved into Saga with their series' name prefixed, Alpha_p1.png through
        // Beta_p3.png, which keeps the two p1.png files apart.
        assertEquals(listOf("Alpha", "Beta").flatMap { m -> (1..3).map { "${m}_p$it.png" } }, merged)
        // After the merge, the emptied source folders are gone and only Saga is left in the root.
        assertEquals(listOf("Saga"), library.list()!!.toList())
    }

    @Test
    fun aMergeKeepsAFolderWhoseSubfolderCouldNotMove() {
        // Alpha gets a subfolder holding a text file. The merge must still finish and leave that
        // file where it was, with its content.
        File(library, "Alpha/extras").mkdir()
        File(library, "Alpha/extras/notes.txt").writeText("keep")
        mergeAlphaAndBetaIntoSaga()
        // Checked with "in" rather than equality, since Alpha may stay in the grid beside Saga.
        waitFor("the merged series") { "Saga" in gridTitles() }
        assertEquals("keep", File(library, "Alpha/extras/notes.txt").readText())
    }

    @Test
    fun aChapterFolderWithUnpaddedPageNumbersReadsInNumberOrder() {
        // Ten pages named 1.png to 10.png. In plain string order, 10.png would sort right after
        // 1.png.
        val gamma = File(library, "Gamma").apply { mkdir() }
        (1..10).forEach { File(gamma, "$it.png").writeBytes(PNG) }
        val uri = TempDirDocumentsProvider.treeUriOf(app, gamma)
        val store = ViewModelStore()
        // ReaderViewModel is built alone in its own store, given only the folder's tree URI as
        // externalUri, with no screen involved.
        val reader = ViewModelProvider(store, viewModelFactory {
            initializer { ReaderViewModel(app, SavedStateHandle(mapOf("externalUri" to uri.toString()))) }
        })[ReaderViewModel::class.java]
        // Polls up to 100 times until all ten pages are listed; each round advances the main
        // looper 50 ms and then sleeps 20 ms.
        repeat(100) { if (reader.pages.value.size < 10) { StartApp.idleFor(Duration.ofMillis(50)); Thread.sleep(20) } }
        // The provider's document ids are file paths, so each page's file name comes from its id.
        assertEquals((1..10).map { "$it.png" }, reader.pages.value.map { File(DocumentsContract.getDocumentId(it)).name })
        // Clearing the store runs the view model's onCleared before the test ends.
        store.clear()
    }

    @Test
    fun aStudioToolWhileUnpaidShowsTheLock() {
        openScannedLibrary()
        openDetail("Alpha")
        click("Select chapters")
        click("Translation tools")
        val lock = listOf(app.getString(R.string.translation_lock_title), app.getString(R.string.go_premium))
        // Without premium, the translation tools show the lock's title and the premium button
        // instead of the tools.
        waitFor("the lock") { texts().containsAll(lock) }
    }

    @Test
    fun pastedTranslationsTakeTheChosenWeight() = runBlocking {
        // One white page whose studio session holds one translated box, painted in regular and in bold.
        val page = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // Alpha's first page becomes a 400x200 white image, so every black pixel in the output is
        // ink from the pasted text.
        File(library, "Alpha/p1.png").outputStream().use { page.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The chapter folder as a tree URI whose document id is its path. It keys the session and
        // is the chapter's uri.
        val folder = DocumentsContract.buildTreeDocumentUri(TempDirDocumentsProvider.AUTHORITY, File(library, "Alpha").path).toString()
        val processor = AdvancedImageTextProcessor(app)
        // One box from (20,20) to (380,180), nearly the whole page, holding "Hello".
        val box = AdvancedImageTextProcessor.TextBox("x", 20, 20, 380, 180, "Hello")
        val session = AdvancedImageTextProcessor.TranslationSession(folder, "ja", "en", listOf(AdvancedImageTextProcessor.PageResult(1, "p1.png", listOf(box))))
        // The session is written to the processor's cache file, where pasteAndInpaint reads the
        // translated boxes.
        processor.cacheFile.writeText(Json.encodeToString(AdvancedImageTextProcessor.TranslationSession.serializer(), session))
        fun ink(bold: Boolean): Int {
            // Pastes the box in the chosen weight into Alpha/translated_Alpha.cbz. The archive's
            // first entry is then decoded, and its exactly black pixels are counted over the
            // image's width times height.
            runBlocking { processor.pasteAndInpaint(listOf(ChapterEntity(1, 1, folder, "Alpha")), folder, "Default", OverlayRenderingMode.SHRINK, 0f, bold, {}, {}) }
            val painted = ZipInputStream(File(library, "Alpha/translated_Alpha.cbz").inputStream()).use { zip ->
                zip.nextEntry
                BitmapFactory.decodeStream(zip)
            }
            return (0 until painted.width * painted.height).count { painted.getPixel(it % painted.width, it / painted.width) == Color.BLACK }
        }
        val regular = ink(false)
        // Bold must paint more than 10% more black pixels than regular: with 1000 pixels for
        // regular, bold needs over 1100.
        assertTrue("ink of the regular text: $regular", ink(true) > regular * 1.1)
    }

    private companion object {
        /** A 1x1 PNG. */
        val PNG: ByteArray = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
        )
    }
}
