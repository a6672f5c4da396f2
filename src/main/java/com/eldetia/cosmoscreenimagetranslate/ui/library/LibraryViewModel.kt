/*
 * Backs the library screen by opening Room DAOs, two SharedPreferences files and WorkManager, then
 * exposing StateFlows that the UI collects. The visible manga list is rebuilt from four inputs
 * (category, root, search text, sort) through combine and transformLatest, so each change cancels
 * the previous database query and first emits null. Category and sort choices persist to
 * "app_settings" and the column count is mirrored from "library_settings". Selection is a set of
 * manga ids shared by select, delete, merge and category-assignment actions. Adding or refreshing
 * library roots runs the scanner on the IO dispatcher while isScanning is true.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.eldetia.cosmoscreenimagetranslate.core.ai.MangaMergeWorker
import com.eldetia.cosmoscreenimagetranslate.data.AppDatabase
import com.eldetia.cosmoscreenimagetranslate.data.CategoryEntity
import com.eldetia.cosmoscreenimagetranslate.data.LibraryRepositoryImpl
import com.eldetia.cosmoscreenimagetranslate.data.LibraryRootEntity
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity
import com.eldetia.cosmoscreenimagetranslate.data.TagEntity
import com.eldetia.cosmoscreenimagetranslate.data.UserPreferences
import com.eldetia.cosmoscreenimagetranslate.domain.library.service.LibraryScanner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LibraryViewModel(application: Application) : AndroidViewModel(application) {
    private val db = AppDatabase.getDatabase(application)
    internal val categoryDao = db.categoryDao()
    private val mangaDao = db.mangaDao()
    private val chapterDao = db.chapterDao()
    private val tagDao = db.tagDao()
    private val libraryRootDao = db.libraryRootDao()
    /**
     * The repository and the scanner share the DAO instances opened above, so scanner writes reach
     * the same tables that libraryManga observes.
     */
    private val libraryRepository = LibraryRepositoryImpl(mangaDao, chapterDao)
    private val libraryScanner = LibraryScanner(application, libraryRepository, categoryDao, tagDao)
    
    /**
     * "app_settings" stores the last category, the sort and the newest root URI;
     * "library_settings" stores the column count.
     */
    internal val appPreferences = application.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    private val libraryPrefs = application.getSharedPreferences("library_settings", Context.MODE_PRIVATE)
    private val workManager = WorkManager.getInstance(application)
    private val userPreferences = UserPreferences.getInstance(application)
    val isPro = userPreferences.isPro

    val isDevMode = MutableStateFlow(false)

    /**
     * Besides publishing categories, each emission repairs the table: names equal ignoring case
     * (for example "Manga" and "manga") keep the first row in list order and delete the rest, and
     * a system "Local" category with order 0 is inserted when none exists. These side effects only
     * run while the flow is collected, which init guarantees for the view model's lifetime.
     */
    val categories: StateFlow<List<CategoryEntity>> = categoryDao.getAllCategories()
        .onEach { allCats ->
            val duplicates = allCats.groupBy { it.name.lowercase() }.filter { it.value.size > 1 }
            if (duplicates.isNotEmpty()) {
                viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                    // Keep the first category of each duplicate group and drop the others
                    duplicates.values.forEach { group ->
                        group.drop(1).forEach { categoryDao.deleteCategory(it) }
                    }
                }
            }

            val hasLocal = allCats.any { it.name.equals("Local", ignoreCase = true) }
            if (!hasLocal) {
                viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                    categoryDao.insertCategory(CategoryEntity(name = "Local", order = 0, isSystem = true))
                }
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val libraryRoots: StateFlow<List<LibraryRootEntity>> = libraryRootDao.getAllRoots()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _selectedRootId = MutableStateFlow<Long?>(null)
    val selectedRootId = _selectedRootId.asStateFlow()

    /**
     * -1 is the stored sentinel for no saved category; null selects the main library view showing
     * every manga.
     */
    internal val _currentCategoryId = MutableStateFlow<Long?>(
        appPreferences.getLong(PREF_LAST_CATEGORY_ID, -1L).takeIf { it != -1L }
    )
    val currentCategoryId = _currentCategoryId.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()

    /**
     * The stored sort is the enum name written by setSortOrder; a name that valueOf cannot parse
     * falls back to ALPHABETICAL.
     */
    private val _sortOrder = MutableStateFlow(
        try {
            LibrarySort.valueOf(appPreferences.getString(PREF_LIBRARY_SORT, LibrarySort.ALPHABETICAL.name)!!)
        } catch (e: Exception) {
            LibrarySort.ALPHABETICAL
        }
    )
    val sortOrder: StateFlow<LibrarySort> = _sortOrder.asStateFlow()

    /**
     * Reads 0 when the key has never been written.
     */
    private val _columns = MutableStateFlow(libraryPrefs.getInt("library_columns", 0))
    val columns: StateFlow<Int> = _columns.asStateFlow()

    /**
     * Registered in init and unregistered in onCleared; SharedPreferences holds listeners weakly,
     * so this field keeps it alive.
     */
    private val prefListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        if (key == "library_columns") {
            _columns.value = prefs.getInt(key, 0)
        }
    }

    /**
     * Starts at null rather than an empty list, so collectors can tell loading from a library with
     * no matches. The four inputs are packed into a Quadruple because combine's lambda returns a
     * single value.
     */
    val libraryManga: StateFlow<List<MangaEntity>?> = combine(
        _currentCategoryId,
        _selectedRootId,
        _searchQuery,
        _sortOrder,
    ) { catId, rootId, query, sort -> Quadruple(catId, rootId, query, sort) }
        .transformLatest<Quadruple<Long?, Long?, String, LibrarySort>, List<MangaEntity>?> { (catId, rootId, query, sort) ->
            // Clear the list while the new source loads
            emit(null)
            // A null category id reads every library manga; otherwise only the manga linked to
            // that category.
            val source = if (catId == null) {
                // Main Library view: Show all manga
                mangaDao.getLibraryMangaWithCounts()
            } else {
                // Category view: Use relationship table via CategoryDao
                categoryDao.getMangasForCategory(catId)
            }
            // This collection runs until the next input change cancels it, and each database
            // emission is filtered again. For example rootId 3 and query "one" keep only manga in
            // root 3 whose titles contain "One", "ONE" or "one".
            source.collect { mangas ->
                // Narrow to the selected root and search query, then apply the sort order
                val filtered = mangas.filter { manga ->
                    (rootId == null || manga.rootId == rootId) &&
                        (query.isBlank() || manga.title.contains(query, ignoreCase = true))
                }
                // ALPHABETICAL lowercases titles so case does not split the order; the others put
                // the newest first (DATE_ADDED by id, the latest inserted).
                emit(
                    when (sort) {
                        LibrarySort.ALPHABETICAL -> filtered.sortedBy { it.title.lowercase() }
                        LibrarySort.LAST_READ -> filtered.sortedWith(MangaLastReadDescComparator())
                        LibrarySort.LAST_UPDATED -> filtered.sortedWith(MangaLastUpdatedDescComparator())
                        LibrarySort.DATE_ADDED -> filtered.sortedWith(MangaIdDescComparator())
                    }
                )
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val _selectedMangaIds = MutableStateFlow<Set<Long>>(emptySet())
    val selectedMangaIds = _selectedMangaIds.asStateFlow()

    private val _isScanning = MutableStateFlow(false)
    val isScanning = _isScanning.asStateFlow()
    /**
     * Uses the same unique name that mergeSelectedMangas enqueues under and exposes the first
     * WorkInfo, or null when there is none.
     */
    val mergeWorkInfo = workManager.getWorkInfosForUniqueWorkFlow("manga_merge_work")
        .map { infos -> infos.firstOrNull() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Loaded from preferences in init and replaced by addLibraryRoot; mergeSelectedMangas refuses
     * to run while it is null.
     */
    private val _libraryRootUri = MutableStateFlow<String?>(null)
    val libraryRootUri = _libraryRootUri.asStateFlow()

    private val _showCategoryAssignmentDialog = MutableStateFlow(false)
    val showCategoryAssignmentDialog = _showCategoryAssignmentDialog.asStateFlow()

    val globalTags = tagDao.getAllTags()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun addCategory(name: String) {
        viewModelScope.launch {
            // New categories go after the highest existing order: orders 0, 2 and 5 give 6, and an
            // empty list gives 1.
            val nextOrder = (categories.value.maxByOrNull { it.order }?.order ?: 0) + 1
            categoryDao.insertCategory(CategoryEntity(name = name, order = nextOrder))
        }
    }

    /**
     * Clearing the selection keeps ids picked in another view from carrying over.
     */
    fun setCategory(categoryId: Long) {
        _currentCategoryId.value = categoryId
        appPreferences.edit().putLong(PREF_LAST_CATEGORY_ID, categoryId).apply()
        clearSelection()
    }

    fun toggleSelection(mangaId: Long) {
        _selectedMangaIds.update {
            if (it.contains(mangaId)) it - mangaId else it + mangaId
        }
    }

    fun clearSelection() { _selectedMangaIds.value = emptySet() }

    /**
     * Selects only what is currently visible after filtering, and does nothing while the list is
     * loading.
     */
    fun selectAll() {
        libraryManga.value?.let { mangas ->
            _selectedMangaIds.value = mangas.map { it.id }.toSet()
        }
    }

    /**
     * Only selected manga that are still in the visible list are deleted; any other selected ids
     * are dropped when the selection is cleared.
     */
    fun deleteSelectedMangas() {
        viewModelScope.launch {
            val selectedIds = _selectedMangaIds.value
            val mangas = libraryManga.value
            if (mangas == null) {
                clearSelection()
                return@launch
            }
            mangas.filter { it.id in selectedIds }.forEach { manga ->
                libraryRepository.deleteManga(manga)
            }
            clearSelection()
        }
    }

    /**
     * Needs at least two selected ids, a non-blank folder name and a known root URI, and otherwise
     * returns without clearing the selection. With KEEP, a request made while merge work under the
     * same name is still unfinished is ignored.
     */
    fun mergeSelectedMangas(newFolderName: String) {
        val ids = _selectedMangaIds.value.toLongArray()
        val rootUri = _libraryRootUri.value
        if (ids.size < 2 || newFolderName.isBlank() || rootUri == null) return
        val data = workDataOf(
            "KEY_MANGA_IDS" to ids,
            "KEY_NEW_FOLDER_NAME" to newFolderName,
            "KEY_LIBRARY_ROOT_URI" to rootUri
        )
        workManager.enqueueUniqueWork(
            "manga_merge_work",
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<MangaMergeWorker>().setInputData(data).build()
        )
        clearSelection()
    }

    /**
     * Returns a tri-state per category: true when every selected manga is in it, false when none
     * is, null when only some are. With three selected and two in a category the count is 2,
     * giving null. One DAO lookup runs per category and selected manga.
     */
    suspend fun getCategoriesForSelected(): Map<Long, Boolean?> {
        val selectedIds = _selectedMangaIds.value
        if (selectedIds.isEmpty()) return emptyMap()
        return categories.value.associate { cat ->
            cat.id to selectedIds.count { mangaId ->
                cat.id in categoryDao.getCategoryIdsForManga(mangaId)
            }.let { count ->
                when {
                    count == 0 -> false
                    count == selectedIds.size -> true
                    else -> null
                }
            }
        }
    }

    /**
     * The dialog closes and the selection clears only after the DAO call returns.
     */
    fun setCategoriesForSelected(categoryIds: List<Long>) {
        viewModelScope.launch {
            categoryDao.setMangasCategories(_selectedMangaIds.value.toList(), categoryIds)
            _showCategoryAssignmentDialog.value = false
            clearSelection()
        }
    }

    /**
     * If the deleted category was the current one, the collector in init switches back to the main
     * library once the category list updates.
     */
    fun deleteCategory(category: CategoryEntity) {
        viewModelScope.launch {
            categoryDao.deleteCategory(category)
        }
    }

    fun setSearchQuery(query: String) { _searchQuery.value = query }
    /**
     * The enum name is saved so the initializer of _sortOrder can parse it on the next start.
     */
    fun setSortOrder(sort: LibrarySort) {
        _sortOrder.value = sort
        appPreferences.edit().putString(PREF_LIBRARY_SORT, sort.name).apply()
    }
    /**
     * Null shows manga from every root.
     */
    fun setSelectedRoot(rootId: Long?) { _selectedRootId.value = rootId }

    fun openCategoryAssignment() { _showCategoryAssignmentDialog.value = true }
    fun closeCategoryAssignment() { _showCategoryAssignmentDialog.value = false }

    fun createGlobalTag(name: String) {
        viewModelScope.launch {
            tagDao.insertTag(TagEntity(name = name))
        }
    }

    /**
     * Manga tags are a comma-separated string matched exactly after trimming. Removing "Drama"
     * from "Action, Drama" writes "Action", and removing the only tag writes null instead of an
     * empty string. Manga with null tags are skipped.
     */
    fun deleteGlobalTag(tag: TagEntity) {
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            tagDao.deleteTagsByName(tag.name)
            
            // Clean up usages
            val mangasWithTag = mangaDao.getMangasWithTag(tag.name)
            mangasWithTag.forEach { manga ->
                val tags = manga.tags?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: return@forEach
                if (tags.contains(tag.name)) {
                    val newTags = tags.filter { it != tag.name }
                    val newTagString = newTags.joinToString(",")
                    mangaDao.updateMangaTags(manga.id, newTagString.ifEmpty { null })
                }
            }
        }
    }

    /**
     * The persistable permission lets the tree URI stay usable after restarts. The folder's
     * display name falls back to "New Library". Any exception is logged, and finally always resets
     * isScanning.
     */
    fun addLibraryRoot(uri: Uri) {
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            _isScanning.value = true
            try {
                // Persistent permission for the newly added root
                getApplication<Application>().contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )

                val docFile = androidx.documentfile.provider.DocumentFile.fromTreeUri(getApplication(), uri)
                val name = docFile?.name ?: "New Library"
                val root = LibraryRootEntity(name = name, uri = uri.toString())

                // The returned row id is needed because root still carries its default id; it
                // feeds both the scan and the lastScanned update.
                val id = libraryRootDao.insertRoot(root)
                // The newest root is where merged manga folders are created.
                appPreferences.edit().putString(PREF_LIBRARY_ROOT_URI, uri.toString()).apply()
                _libraryRootUri.value = uri.toString()
                // lastScanned is stamped only after the scan returns, so a throwing scan leaves it
                // unchanged.
                libraryScanner.scanRootDirectory(id, uri)
                libraryRootDao.updateRoot(root.copy(id = id, lastScanned = System.currentTimeMillis()))
            } catch (e: Exception) {
                Log.e("LibraryViewModel", "Error adding library root", e)
            } finally {
                _isScanning.value = false
            }
        }
    }

    fun removeLibraryRoot(root: LibraryRootEntity) {
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            libraryRootDao.deleteRoot(root)
        }
    }

    /**
     * Roots are scanned one after another inside a single try, so an exception stops the loop and
     * leaves later roots unscanned and unstamped.
     */
    fun refreshLibrary() {
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            _isScanning.value = true
            try {
                val roots = libraryRootDao.getAllRootsSync()
                roots.forEach { root ->
                    libraryScanner.scanRootDirectory(root.id, Uri.parse(root.uri))
                    libraryRootDao.updateRoot(root.copy(lastScanned = System.currentTimeMillis()))
                }
            } catch (e: Exception) {
                Log.e("LibraryViewModel", "Error refreshing library", e)
            } finally {
                _isScanning.value = false
            }
        }
    }

    /**
     * Matches the registration in init.
     */
    override fun onCleared() {
        super.onCleared()
        libraryPrefs.unregisterOnSharedPreferenceChangeListener(prefListener)
    }

    /**
     * Runs after all property initializers, so prefListener and the flows above already exist.
     */
    init {
        libraryPrefs.registerOnSharedPreferenceChangeListener(prefListener)
        _libraryRootUri.value = appPreferences.getString(PREF_LIBRARY_ROOT_URI, null)

        viewModelScope.launch {
            categories.collect { cats ->
                // Fall back to the main library when the selected category no longer exists
                val currentId = _currentCategoryId.value
                // The isNotEmpty check stops the initial empty list from stateIn from resetting a
                // restored category before the database has loaded.
                if (currentId != null && cats.isNotEmpty() && cats.none { it.id == currentId }) {
                    _currentCategoryId.value = null
                }
            }
        }
    }

    /**
     * Holds the four libraryManga inputs; it is destructured again in transformLatest.
     */
    data class Quadruple<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D)

    /**
     * Keys in "app_settings" shared by the initializers, setters and init.
     */
    companion object {
        const val PREF_LIBRARY_SORT = "library_sort"
        const val PREF_LAST_CATEGORY_ID = "last_category_id"
        const val PREF_LIBRARY_ROOT_URI = "library_root_uri"
    }
}
