package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.work.Configuration
import androidx.work.WorkManager
import com.eldetia.cosmoscreenimagetranslate.data.AppDatabase
import com.eldetia.cosmoscreenimagetranslate.data.LibraryRootEntity
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

/** Library jobs through their view models: category filter of the grid, the studio gate. */
@RunWith(RobolectricTestRunner::class)
class LibraryJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var alpha: MangaEntity
    private lateinit var beta: MangaEntity

    @Before
    fun setUp() = runBlocking {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val db = AppDatabase.getDatabase(app)
        val rootId = db.libraryRootDao().insertRoot(LibraryRootEntity(uri = "content://library", name = "Library"))
        alpha = MangaEntity(rootId = rootId, url = "content://library/Alpha", title = "Alpha", source = "local")
            .let { it.copy(id = db.mangaDao().insertManga(it)) }
        beta = MangaEntity(rootId = rootId, url = "content://library/Beta", title = "Beta", source = "local")
            .let { it.copy(id = db.mangaDao().insertManga(it)) }
    }

    @After
    fun tearDown() {
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        AppDatabase.getDatabase(app).close()
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper until [flow] holds a value meeting [condition]. */
    private fun <T> awaitValue(scope: CoroutineScope, flow: StateFlow<T>, condition: (T) -> Boolean): T {
        var last = flow.value
        val job = scope.launch { flow.collect { last = it } }
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition(last)) {
            check(System.currentTimeMillis() < deadline) { "timed out, last value $last" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        job.cancel()
        return last
    }

    @Test
    fun aCategoryFiltersTheGrid() {
        val vm = LibraryViewModel(app)
        awaitValue(vm.viewModelScope, vm.libraryManga) { it?.map { m -> m.title } == listOf("Alpha", "Beta") }
        vm.addCategory("Favourites")
        val favourites = awaitValue(vm.viewModelScope, vm.categories) { cats -> cats.any { it.name == "Favourites" } }
            .first { it.name == "Favourites" }

        vm.toggleSelection(alpha.id)
        vm.setCategoriesForSelected(listOf(favourites.id))
        vm.setCategory(favourites.id)

        awaitValue(vm.viewModelScope, vm.libraryManga) { it?.map { m -> m.title } == listOf("Alpha") }
        assertEquals(emptySet<Long>(), vm.selectedMangaIds.value)
    }

    @Test
    fun aStudioToolWhileUnpaidShowsTheLock() {
        val detail = MangaDetailViewModel(app, SavedStateHandle(mapOf("mangaId" to alpha.id)))
        val events = mutableListOf<MangaDetailEvent>()
        detail.viewModelScope.launch { detail.uiEvent.collect { events.add(it) } }
        shadowOf(Looper.getMainLooper()).idle()

        detail.requestTranslationTools()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<MangaDetailEvent>(MangaDetailEvent.ShowTranslationLocked), events)
    }
}
