/*
 * Backs the detail screen for one manga, identified by the "mangaId" navigation argument. Room DAO
 * flows for the manga, its chapters and all tags are turned into StateFlows. The raw chapter list
 * is sorted and then filtered by the user's choices before it reaches the UI. Each chapter list
 * emitted by the database also starts page-count resolution for chapters whose counts are unknown.
 * The chapter selection set is read by the OCR, inpaint and stitch actions, which hand the work to
 * MangaWorkManager and then clear the selection. WorkManager progress is turned into a single
 * status string, and one-off UI events go out through a SharedFlow.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.eldetia.cosmoscreenimagetranslate.core.ai.StudioTaskManager
import com.eldetia.cosmoscreenimagetranslate.data.AppDatabase
import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity
import com.eldetia.cosmoscreenimagetranslate.data.LibraryRepositoryImpl
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity
import com.eldetia.cosmoscreenimagetranslate.data.TagEntity
import com.eldetia.cosmoscreenimagetranslate.data.UserPreferences
import com.eldetia.cosmoscreenimagetranslate.domain.library.service.LibraryScanner
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager
import com.eldetia.cosmoscreenimagetranslate.ui.batch.ImagePreprocessingMode
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * AndroidViewModel is used so the Application is available to build the database, the preferences,
 * WorkManager and the scanner directly, without injection.
 */
class MangaDetailViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * The id is read as Number, so either an Int or a Long navigation argument works. If the
     * argument is missing, checkNotNull throws an IllegalStateException while the ViewModel is
     * being built.
     */
    private val mangaId: Long = checkNotNull(savedStateHandle.get<Number>("mangaId")).toLong()
    
    private val database = AppDatabase.getDatabase(application)
    
    internal val mangaDao = database.mangaDao()
    internal val chapterDao = database.chapterDao()
    private val categoryDao = database.categoryDao()
    private val tagDao = database.tagDao()
    private val repository = LibraryRepositoryImpl(mangaDao, chapterDao)
    
    internal val scanner = LibraryScanner(application, repository, categoryDao, tagDao)
    /**
     * Private preferences file that holds only the persisted chapter sort order here, under
     * SORT_ORDER_KEY.
     */
    private val prefs = application.getSharedPreferences("manga_details_prefs", Context.MODE_PRIVATE)

    private val userPreferences = UserPreferences.getInstance(application)
    private val userTierManager = UserTierManager.getInstance(application)
    /**
     * The wrapper is built with this manga's id, so the work it enqueues and observes belongs to
     * the manga on screen.
     */
    private val workManagerWrapper = MangaWorkManager(WorkManager.getInstance(application), mangaId)
    val isPro: StateFlow<Boolean> = userPreferences.isPro
    val adWatchedToday: StateFlow<Boolean> = userPreferences.adWatchedToday

    private val _selectedChapters = MutableStateFlow<Set<Long>>(emptySet())
    val selectedChapters: StateFlow<Set<Long>> = _selectedChapters.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    /**
     * resolveMissingPageCounts skips any chapter id in this set, even when that chapter's
     * totalPages is still <= 0.
     */
    internal val resolvedChapterIds = mutableSetOf<Long>()
    /**
     * Allows at most six coroutines to hold a permit at the same time. It is internal so that code
     * outside this class in the module can share the limit.
     */
    internal val countingSemaphore = Semaphore(6)

    /**
     * The sort order is read from preferences once, while the ViewModel is constructed, so the
     * first chapter emission is already sorted the saved way.
     */
    private val _sortOrder = MutableStateFlow(loadSortOrder())
    val sortOrder: StateFlow<MangaSortOrder> = _sortOrder.asStateFlow()

    private val _chapterFilter = MutableStateFlow(ChapterFilter.ALL)
    val chapterFilter: StateFlow<ChapterFilter> = _chapterFilter.asStateFlow()

    /**
     * Stays null until Room emits. Every action that reads manga.value returns early with no
     * effect before then. WhileSubscribed(5000) keeps the query alive for five seconds after the
     * last collector leaves, so a quick configuration change does not restart it.
     */
    val manga: StateFlow<MangaEntity?> = mangaDao.getMangaById(mangaId)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    /**
     * onEach runs on every database emission, so page-count resolution is retried whenever the
     * chapter table changes, limited by resolvedChapterIds.
     */
    private val baseChapters = chapterDao.getChaptersByMangaId(mangaId)
        .onEach { resolveMissingPageCounts(it) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    /**
     * Recomputed whenever the chapters, the sort order or the filter changes. Sorting runs before
     * filtering, and filtering only drops items, so the order set by sortChapters survives.
     */
    val chapters: StateFlow<List<ChapterEntity>> = combine(
        baseChapters, sortOrder, chapterFilter
    ) { list, sort, filter ->
        val sorted = sortChapters(list, sort)
        filterChapters(sorted, filter)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList()
    )

    /**
     * Prefix checks ignore case, so "Translated_ch1" counts as TRANSLATED. ORIGINAL keeps only
     * names that have neither prefix. UNREAD looks at the read flag alone, whatever the prefix.
     */
    private fun filterChapters(list: List<ChapterEntity>, filter: ChapterFilter): List<ChapterEntity> {
        return when (filter) {
            ChapterFilter.ALL -> list
            ChapterFilter.ORIGINAL -> list.filter { !it.name.startsWith("translated_", true) && !it.name.startsWith("stitched_", true) }
            ChapterFilter.TRANSLATED -> list.filter { it.name.startsWith("translated_", true) }
            ChapterFilter.STITCHED -> list.filter { it.name.startsWith("stitched_", true) }
            ChapterFilter.UNREAD -> list.filter { !it.read }
        }
    }

    val globalTags: StateFlow<List<TagEntity>> = tagDao.getAllTags()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    val isDevMode = MutableStateFlow(false)

    /**
     * The flow has no replay and no buffer. An event emitted while nothing is collecting is
     * dropped, and emit suspends until the current collectors have received it.
     */
    internal val _uiEvent = MutableSharedFlow<MangaDetailEvent>()
    val uiEvent: SharedFlow<MangaDetailEvent> = _uiEvent.asSharedFlow()

    val textProcessorWorkInfo: StateFlow<WorkInfo?> = workManagerWrapper.textProcessorWorkInfo
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    /**
     * Holds the single status line for the screen. The work observer, scan text and the "another
     * task" notice all write to it, so the last writer wins.
     */
    internal val _advancedTaskProgress = MutableStateFlow<String?>(null)
    val advancedTaskProgress: StateFlow<String?> = _advancedTaskProgress.asStateFlow()

    internal val _ocrChunks = MutableStateFlow<List<OcrChunk>>(emptyList())
    val ocrChunks: StateFlow<List<OcrChunk>> = _ocrChunks.asStateFlow()

    val isStudioTaskPaused = StudioTaskManager.isPaused
    val activeStudioTask = StudioTaskManager.activeTask

    /**
     * init comes after every property initializer, so the flows these calls read are already
     * built. Cached OCR results load without the popup; the popup is requested only after an OCR
     * job finishes.
     */
    init {
        loadCachedOcrResults(false)
        observeWorkProgress()
    }

    /**
     * Every ordering compares chapterSortRank first, so translated chapters come before stitched
     * ones, and both come before the rest, in either direction. Only the tie-breaker is reversed.
     * For example, BY_NAME_DESC on ["a", "translated_a", "translated_b"] gives ["translated_b",
     * "translated_a", "a"].
     */
    private fun sortChapters(list: List<ChapterEntity>, order: MangaSortOrder): List<ChapterEntity> {
        return when (order) {
            MangaSortOrder.BY_NAME_ASC -> list.sortedWith(compareBy({ chapterSortRank(it) }, { chapterSortName(it) }))
            MangaSortOrder.BY_NAME_DESC -> list.sortedWith(compareBy<ChapterEntity> { chapterSortRank(it) }.thenByDescending { chapterSortName(it) })
            MangaSortOrder.BY_CHAPTER_NUMBER_ASC -> list.sortedWith(compareBy<ChapterEntity> { chapterSortRank(it) }.thenBy { it.chapterNumber })
            MangaSortOrder.BY_CHAPTER_NUMBER_DESC -> list.sortedWith(compareBy<ChapterEntity> { chapterSortRank(it) }.thenByDescending { it.chapterNumber })
            MangaSortOrder.BY_DATE_ASC -> list.sortedWith(compareBy<ChapterEntity> { chapterSortRank(it) }.thenBy { it.dateFetch })
            MangaSortOrder.BY_DATE_DESC -> list.sortedWith(compareBy<ChapterEntity> { chapterSortRank(it) }.thenByDescending { it.dateFetch })
            MangaSortOrder.BY_PAGES_ASC -> list.sortedWith(compareBy<ChapterEntity> { chapterSortRank(it) }.thenBy { it.totalPages })
            MangaSortOrder.BY_PAGES_DESC -> list.sortedWith(compareBy<ChapterEntity> { chapterSortRank(it) }.thenByDescending { it.totalPages })
        }
    }

    private fun chapterSortRank(entity: ChapterEntity): Int = when {
        entity.name.startsWith("translated_", true) -> 0
        entity.name.startsWith("stitched_", true) -> 1
        else -> 2
    }

    /**
     * The name is lowercased before the replace calls, so mixed-case prefixes are stripped as
     * well: "Stitched_Ch2" becomes "ch2". replace removes every occurrence, not only a leading
     * one.
     */
    private fun chapterSortName(entity: ChapterEntity): String =
        entity.name.lowercase()
            .replace("translated_", "")
            .replace("stitched_", "")

    /**
     * getString is nullable in its signature, hence the elvis fallback. valueOf throws for a
     * stored name that no longer matches a constant, and that case also falls back to BY_NAME_ASC.
     */
    private fun loadSortOrder(): MangaSortOrder {
        val saved = prefs.getString(SORT_ORDER_KEY, MangaSortOrder.BY_NAME_ASC.name)
            ?: MangaSortOrder.BY_NAME_ASC.name
        return try {
            MangaSortOrder.valueOf(saved)
        } catch (_: Exception) {
            MangaSortOrder.BY_NAME_ASC
        }
    }

    /**
     * Runs on Dispatchers.IO inside viewModelScope, so the load is cancelled when the ViewModel is
     * cleared.
     */
    internal fun loadCachedOcrResults(shouldTriggerPopup: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            loadCachedOcrResultsBody(shouldTriggerPopup)
        }
    }

    fun cancelTextProcessing() = workManagerWrapper.cancelTextProcessing()

    fun clearChapterSelection() { _selectedChapters.value = emptySet() }

    fun createGlobalTag(name: String) {
        viewModelScope.launch { tagDao.insertTag(TagEntity(name = name)) }
    }

    /**
     * Protected tags and genre names are ignored before any work starts. After the tag row is
     * deleted, each returned manga's tag string is split and trimmed, and only an exact match is
     * removed. For example, "Action, Drama" minus "Drama" gives "Action". Removing the last tag
     * joins to "", which takeIf turns into null. The metadata file is rewritten only for manga
     * that really changed.
     */
    fun deleteGlobalTag(tag: TagEntity) {
        if (tag.name in MangaConstants.PROTECTED_TAGS || tag.name in MangaConstants.GENRES) return
        
        viewModelScope.launch(Dispatchers.IO) {
            // 1. Remove the tag from the global tag table
            tagDao.deleteTagsByName(tag.name)

            // 2. Remove tag from all entities and update their metadata files
            val allManga = mangaDao.getMangasWithTag(tag.name)
            allManga.forEach { manga ->
                val currentTags = manga.tags?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
                if (tag.name in currentTags) {
                    val newTags = currentTags.filter { it != tag.name }
                    val updatedManga = manga.copy(tags = newTags.joinToString(",").takeIf { it.isNotEmpty() })
                    
                    // Update DB
                    mangaDao.updateMangaTags(manga.id, updatedManga.tags)
                    
                    // Update local metadata file
                    scanner.writeMetadata(updatedManga)
                }
            }
        }
    }

    /**
     * The selection is captured before launching, so clicks made while the deletion runs do not
     * change what is deleted. The selection is cleared only after the IO call returns normally.
     */
    fun deleteSelectedChapters() {
        val toDelete = _selectedChapters.value
        if (toDelete.isEmpty()) return
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                deleteSelectedChapters(toDelete)
            }
            clearChapterSelection()
        }
    }

    fun detectAndCopySelected(
        sourceLang: String,
        targetLang: String,
        layoutMode: TextLayoutMode,
        preprocessingMode: ImagePreprocessingMode,
        resolutionScale: Float,
        chunkSize: Int
    ) {
        // A studio task that is already running blocks a new job. A notice shows for two seconds,
        // and the selection is left intact so the user can retry.
        val active = activeStudioTask.value
        if (active != null) {
            viewModelScope.launch {
                _advancedTaskProgress.value = "Wait: Another task is running"
                delay(2000)
                _advancedTaskProgress.value = null
            }
            return
        }

        // Returns silently if the manga has not loaded or nothing is selected. The selection is
        // cleared only after the job is enqueued.
        val mangaItem = manga.value ?: return
        val selected = _selectedChapters.value.toLongArray()
        if (selected.isEmpty()) return

        workManagerWrapper.enqueueOcr(
            selected,
            mangaItem.url,
            sourceLang,
            targetLang,
            layoutMode,
            preprocessingMode,
            resolutionScale,
            chunkSize
        )

        clearChapterSelection()
    }

    fun dismissOcrChunks() {
        _ocrChunks.value = emptyList()
    }

    fun onInpaintSuccess() {
        viewModelScope.launch {
            val manga = manga.value ?: return@launch
            // Built as a LinkedHashSet, so the existing tag order is kept and "Translated" is
            // appended at the end.
            val currentTags = manga.tags?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.toMutableSet() ?: mutableSetOf()

            var updatedManga = manga
            // add returns false when the tag is already present, so the tag row and the database
            // update are written only once. The metadata write and the chapter refresh below run
            // in both cases.
            if (currentTags.add("Translated")) {
                val translatedTag = TagEntity(name = "Translated")
                tagDao.insertTag(translatedTag)
                val joinedTags = currentTags.joinToString(",")
                mangaDao.updateMangaTags(mangaId, joinedTags)
                updatedManga = manga.copy(tags = joinedTags)
            }

            // Sync with metadata file
            scanner.writeMetadata(updatedManga)
            refreshChapters()
        }
    }

    /**
     * Delegates to onTranslationAdCompleted. The context parameter is not read.
     */
    fun onRewardedAdWatched(context: Context) = onTranslationAdCompleted()

    /**
     * Access is granted before the event is emitted, so the toolkit opens with access already in
     * place.
     */
    fun onTranslationAdCompleted() {
        userTierManager.grantTemporaryLibraryStudioAccess()
        viewModelScope.launch {
            _uiEvent.emit(MangaDetailEvent.OpenTranslationToolkit)
        }
    }

    /**
     * This collector lives for the whole viewModelScope. Because of that, it keeps
     * textProcessorWorkInfo subscribed even while the UI is not collecting.
     */
    private fun observeWorkProgress() {
        viewModelScope.launch {
            var wasRunning = false
            textProcessorWorkInfo.collect { workInfo ->
                val percent = workInfo?.progress?.getInt(MangaConstants.PROGRESS_KEY, -1) ?: -1

                // For example, progress 40 with action "OCR" shows "OCR: 40%". wasRunning records
                // that this instance saw the job in progress.
                if (percent >= 0 && (workInfo?.state == WorkInfo.State.RUNNING || workInfo?.state == WorkInfo.State.ENQUEUED)) {
                    wasRunning = true
                    val action = workInfo.progress.getString(MangaConstants.PROGRESS_ACTION) ?: "Working"
                    _advancedTaskProgress.value = "$action: $percent%"
                } else {
                    // Completion and failure messages are shown only for a job seen running here.
                    // A job that had already finished when the screen opened therefore shows
                    // nothing, and its OCR cache is not reloaded with a popup.
                    if (wasRunning) {
                        wasRunning = false
                        if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
                            if (workInfo.tags.contains(MangaConstants.WORK_TAG_INPAINT)) {
                                _advancedTaskProgress.value = "Complete: Inpaint"
                            } else if (workInfo.tags.contains(MangaConstants.WORK_TAG_OCR)) {
                                _advancedTaskProgress.value = "Complete: OCR"
                                loadCachedOcrResults(true)
                            }
                        } else if (workInfo?.state == WorkInfo.State.FAILED) {
                            _advancedTaskProgress.value = "Error: Task Failed"
                            val reason = workInfo.outputData.getString(MangaConstants.PROGRESS_REASON) ?: "Task Failed"
                            // Emitted in a separate coroutine so the suspending emit does not hold
                            // up the collection of later WorkInfo updates.
                            viewModelScope.launch { _uiEvent.emit(MangaDetailEvent.ShowProcessError(reason)) }
                        }
                    }

                    if (workInfo?.state == WorkInfo.State.CANCELLED) {
                        _advancedTaskProgress.value = "Cancelled"
                    }
                    else if (LibraryScanWorker.isScanning.value) {
                        val scanText = scanner.scanText.value
                        _advancedTaskProgress.value = if (scanText.isNotBlank()) scanText else LibText.scanning
                    } else if (_advancedTaskProgress.value?.startsWith("Scanning.") == true) {
                        _advancedTaskProgress.value = null
                    } else if (workInfo == null) {
                        _advancedTaskProgress.value = null
                    }
                }
            }
        }
    }

    fun pasteAndInpaintSelected(
        fontName: String = "Default",
        renderingMode: OverlayRenderingMode = OverlayRenderingMode.SHRINK,
        expansionFactor: Float = 0f,
        isBold: Boolean = false
    ) {
        // Uses the same guard as detectAndCopySelected: when another studio task is active, a
        // two-second notice shows and the selection is kept.
        val active = activeStudioTask.value
        if (active != null) {
            viewModelScope.launch {
                _advancedTaskProgress.value = "Wait: Another task is running"
                delay(2000)
                _advancedTaskProgress.value = null
            }
            return
        }

        val mangaItem = manga.value ?: return
        val selected = _selectedChapters.value.toLongArray()
        if (selected.isEmpty()) return

        workManagerWrapper.enqueueInpaint(selected, mangaItem.url, fontName, renderingMode, expansionFactor, isBold)

        clearChapterSelection()
    }

    fun refreshChapters() {
        val currentManga = manga.value ?: return
        // Manga with a "Browser" tag (trimmed, any case) are not rescanned from disk.
        val isSpecial = currentManga.tags?.split(",")?.any { it.trim().equals("Browser", ignoreCase = true) } == true
        if (isSpecial) return

        viewModelScope.launch {
            _isRefreshing.value = true
            try {
                // The scan runs before the chapter snapshot so the recount sees chapters the scan
                // added. first() takes one snapshot instead of subscribing. Any exception is
                // printed, and finally resets isRefreshing on both paths.
                scanner.scanMangaDirectory(Uri.parse(currentManga.url))
                val freshList = chapterDao.getChaptersByMangaId(mangaId).first()
                recountChapterPages(freshList)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                _isRefreshing.value = false
            }
        }
    }

    /** Resolves page counts for chapters with totalPages <= 0 that have not been resolved yet. */
    private fun resolveMissingPageCounts(list: List<ChapterEntity>) {
        val toResolve = list.filter { it.totalPages <= 0 && it.id !in resolvedChapterIds }
        if (toResolve.isEmpty()) return
        // The launching coroutine's scope is passed in, so work the action starts is cancelled
        // with the ViewModel.
        viewModelScope.launch(Dispatchers.IO) {
            ResolveMissingPageCountsAction(toResolve, this@MangaDetailViewModel).run(this)
        }
    }

    /**
     * This one-argument overload only moves the work to Dispatchers.IO. The call inside resolves
     * to the two-argument recountChapterPages, which takes the scope.
     */
    private fun recountChapterPages(list: List<ChapterEntity>) {
        viewModelScope.launch(Dispatchers.IO) {
            recountChapterPages(this, list)
        }
    }

    fun renameChapter(chapterId: Long, newTitle: String) {
        viewModelScope.launch {
            // Returns without doing anything if no chapter has that id. The rename itself runs on
            // Dispatchers.IO.
            val chapter = chapterDao.getChapterById(chapterId) ?: return@launch
            withContext(Dispatchers.IO) {
                RenameChapterAction(chapter, this@MangaDetailViewModel, newTitle).run()
            }
        }
    }

    fun requestSmartStitch() { viewModelScope.launch { _uiEvent.emit(MangaDetailEvent.ShowSmartStitchDialog) } }

    fun requestTranslationTools() {
        // The untrusted-time check comes first, so neither the open event nor the locked event is
        // emitted while the clock is untrusted.
        if (userPreferences.isTimeUntrusted.value) {
            viewModelScope.launch { _uiEvent.emit(MangaDetailEvent.ShowUntrustedTimeError) }
            return
        }
        if (userTierManager.libraryStudioAccess.hasAccess) {
            viewModelScope.launch { _uiEvent.emit(MangaDetailEvent.OpenTranslationToolkit) }
        } else {
            viewModelScope.launch { _uiEvent.emit(MangaDetailEvent.ShowTranslationLocked) }
        }
    }

    /**
     * Selects only what chapters currently shows, so chapters hidden by the filter stay
     * unselected.
     */
    fun selectAllChapters() { _selectedChapters.value = chapters.value.map { it.id }.toSet() }

    fun setChapterFilter(filter: ChapterFilter) {
        _chapterFilter.value = filter
        // The selection is cleared so that no chapter hidden by the new filter remains selected
        // and is acted on unseen.
        clearChapterSelection()
    }

    fun setSortOrder(order: MangaSortOrder) {
        _sortOrder.value = order
        // apply writes to disk in the background. The in-memory flow is already updated, so the UI
        // reorders at once.
        prefs.edit().putString(SORT_ORDER_KEY, order.name).apply()
    }

    fun smartStitchSelectedChapters(targetHeight: Int, sourceLang: String) {
        // Uses the same active-task guard as the other enqueue actions.
        val active = activeStudioTask.value
        if (active != null) {
            viewModelScope.launch {
                _advancedTaskProgress.value = "Wait: Another task is running"
                delay(2000)
                _advancedTaskProgress.value = null
            }
            return
        }

        val mangaItem = manga.value ?: return
        val selected = _selectedChapters.value.toLongArray()
        if (selected.isEmpty()) return

        workManagerWrapper.enqueueSmartStitch(selected, mangaItem.url, targetHeight, sourceLang)

        clearChapterSelection()
    }

    /**
     * update applies the toggle atomically against the current set.
     */
    fun toggleChapterSelection(chapterId: Long) { _selectedChapters.update { if (chapterId in it) it - chapterId else it + chapterId } }
    
    fun toggleStudioTaskPause() {
        StudioTaskManager.setPaused(!StudioTaskManager.isPaused.value)
    }

    /**
     * A null reading status or score keeps the old value. A Browser manga gets only a database
     * update. Any other manga goes to applyMangaInfoUpdate on IO with both the old and the new
     * entity.
     */
    fun updateMangaInfo(newTitle: String, newAuthor: String, newStatus: String, newReadingStatus: String? = null, newScore: Int? = null) {
        viewModelScope.launch {
            val oldManga = manga.value ?: return@launch
            val isBrowserManga = oldManga.tags?.split(",")?.any { it.trim().equals("Browser", ignoreCase = true) } == true

            val updatedManga = oldManga.copy(
                title = newTitle,
                author = newAuthor,
                status = newStatus,
                readingStatus = newReadingStatus ?: oldManga.readingStatus,
                score = newScore ?: oldManga.score
            )

            if (isBrowserManga) {
                mangaDao.updateManga(updatedManga)
                return@launch
            }

            withContext(Dispatchers.IO) {
                applyMangaInfoUpdate(oldManga, updatedManga, newTitle)
            }
        }
    }

    /**
     * The manga's tag string keeps the names as passed, including blanks. Tag rows are created
     * only for non-blank names, trimmed. The metadata file is written from the current manga.value
     * with only its tags replaced.
     */
    fun updateTags(tags: List<String>) {
        viewModelScope.launch {
            mangaDao.updateMangaTags(mangaId, tags.joinToString(","))
            
            // Sync with global tags table
            tags.forEach { name ->
                if (name.isNotBlank()) {
                    tagDao.insertTag(TagEntity(name = name.trim()))
                }
            }

            val currentManga = manga.value
            if (currentManga != null) {
                scanner.writeMetadata(currentManga.copy(tags = tags.joinToString(",")))
            }
        }
    }

    companion object {
        private const val SORT_ORDER_KEY = "manga_detail_sort_order"
    }
}
