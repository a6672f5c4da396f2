package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.provider.DocumentsContract
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.work.Configuration
import androidx.work.WorkManager
import com.eldetia.cosmoscreenimagetranslate.data.AppDatabase
import com.eldetia.cosmoscreenimagetranslate.domain.TempDirDocumentsProvider
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
import java.io.File
import java.util.concurrent.Executors

/** The library jobs: scan a root into the grid, filter it, rename a chapter, merge, the studio gate. */
@RunWith(RobolectricTestRunner::class)
class LibraryJobsTest {
    @get:Rule val tmp = TemporaryFolder()
    @get:Rule val compose = createComposeRule()

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var library: File
    private lateinit var treeUri: Uri

    @Before
    fun setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        library = tmp.newFolder("Library")
        manga("Alpha", 2)
        manga("Beta", 3)
        // The library folder as a document of its tree, which the scanner lists by its document id.
        treeUri = DocumentsContract.buildDocumentUriUsingTree(TempDirDocumentsProvider.treeUriOf(app, library), library.path)
    }

    @After
    fun tearDown() {
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        AppDatabase.getDatabase(app).close()
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** A manga folder: a cover and one chapter folder of [pages] pages. */
    private fun manga(name: String, pages: Int) = File(library, name).apply {
        File(this, "Chapter 1").mkdirs()
        // Dated in the past, as pages that are no longer being written.
        (listOf("cover.png") + (1..pages).map { "Chapter 1/$it.png" }).forEach {
            File(this, it).apply { writeBytes(byteArrayOf(1)); setLastModified(1_000_000L) }
        }
    }

    /** Runs the main looper until [flow] holds a value meeting [condition]. */
    private fun <T> awaitValue(vmScope: kotlinx.coroutines.CoroutineScope, flow: StateFlow<T>, condition: (T) -> Boolean): T {
        var last = flow.value
        val job = vmScope.launch { flow.collect { last = it } }
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition(last)) {
            check(System.currentTimeMillis() < deadline) { "timed out, last value $last; db " + runBlocking { AppDatabase.getDatabase(app).let { it.mangaDao().getLibraryManga().first().map { m -> m.title } + it.libraryRootDao().getAllRootsSync() } } }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        job.cancel()
        return last
    }

    private fun scannedLibrary(): LibraryViewModel {
        val vm = LibraryViewModel(app)
        vm.addLibraryRoot(treeUri)
        awaitValue(vm.viewModelScope, vm.libraryManga) { it?.size == 2 }
        return vm
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun libraryRootOfTwoMangaFoldersScansIntoTheGrid() {
        val vm = LibraryViewModel(app)
        compose.setContent { LibraryScreen(vm, onAddRoot = {}, onMangaClick = {}) }
        vm.addLibraryRoot(treeUri)
        compose.waitUntil(15_000) { shown("Alpha") && shown("Beta") }
        assertEquals(1, vm.libraryRoots.value.size)
    }

    @Test
    fun aCategoryAndATagFilterTheGrid() = runBlocking {
        val vm = scannedLibrary()
        val (alpha, beta) = vm.libraryManga.value!!
        vm.addCategory("Favourites")
        val favourites = awaitValue(vm.viewModelScope, vm.categories) { cats -> cats.any { it.name == "Favourites" } }
            .first { it.name == "Favourites" }
        vm.toggleSelection(alpha.id)
        vm.setCategoriesForSelected(listOf(favourites.id))
        vm.createGlobalTag("Action")
        AppDatabase.getDatabase(app).mangaDao().updateMangaTags(beta.id, "Action")

        compose.setContent { LibraryScreen(vm, onAddRoot = {}, onMangaClick = {}) }
        compose.waitUntil(15_000) { shown("Favourites") && shown("Action") }
        compose.onNodeWithText("Favourites").performClick()
        compose.waitUntil(15_000) { shown("Alpha") && !shown("Beta") }

        compose.onNodeWithText("Local").performClick()
        compose.waitUntil(15_000) { shown("Alpha") && shown("Beta") }
        compose.onNodeWithText("Action").performClick()
        compose.waitUntil(15_000) { shown("Beta") && !shown("Alpha") }
    }

    @Test
    fun aMangaOpensInDetailAndAChapterIsRenamed() {
        val alpha = scannedLibrary().libraryManga.value!!.first { it.title == "Alpha" }
        val detail = MangaDetailViewModel(app, SavedStateHandle(mapOf("mangaId" to alpha.id)))
        val chapter = awaitValue(detail.viewModelScope, detail.chapters) { it.isNotEmpty() }.single()

        detail.renameChapter(chapter.id, "Prologue")

        awaitValue(detail.viewModelScope, detail.chapters) { it.singleOrNull()?.name == "Prologue" }
        assertTrue(File(library, "Alpha/Prologue/1.png").exists())
    }

    @Test
    fun twoMangasMergeIntoOneFolder() {
        val vm = scannedLibrary()
        vm.libraryManga.value!!.forEach { vm.toggleSelection(it.id) }

        vm.mergeSelectedMangas("Saga")

        val merged = awaitValue(vm.viewModelScope, vm.libraryManga) { list -> list?.map { it.title } == listOf("Saga") }
        assertEquals(1, merged!!.size)
        assertEquals(listOf("Alpha.Chapter 1", "Beta.Chapter 1"), File(library, "Saga").list()!!.sorted())
        assertTrue(!File(library, "Alpha").exists() && !File(library, "Beta").exists())
    }

    @Test
    fun aStudioToolWhileUnpaidShowsTheLock() {
        val alpha = scannedLibrary().libraryManga.value!!.first()
        val detail = MangaDetailViewModel(app, SavedStateHandle(mapOf("mangaId" to alpha.id)))
        val events = mutableListOf<MangaDetailEvent>()
        detail.viewModelScope.launch { detail.uiEvent.collect { events.add(it) } }
        shadowOf(Looper.getMainLooper()).idle()

        detail.requestTranslationTools()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<MangaDetailEvent>(MangaDetailEvent.ShowTranslationLocked), events)
    }
}
