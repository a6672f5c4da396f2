/*
 * Drives a chapter reader screen: it works out which chapter to show, builds its ordered list of
 * page URIs, tracks the chapters on either side, saves reading progress and exposes persisted
 * display settings. Control starts in init. It either builds an in-memory chapter for an external
 * URI or sets a chapter id. The chapter flow then follows the database row for that id, and each
 * new chapter URL triggers loadPages, which indexes a ZIP/CBZ archive or lists a document tree.
 * Every chapter emission also recomputes the previous and next chapter ids and names, and the id
 * -1 marks an external file, which turns off progress writes and the neighbour lookup.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.eldetia.cosmoscreenimagetranslate.core.archive.ArchiveReader
import com.eldetia.cosmoscreenimagetranslate.data.AppDatabase
import com.eldetia.cosmoscreenimagetranslate.data.ChapterDao
import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity
import com.eldetia.cosmoscreenimagetranslate.service.ads.NativeAdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import androidx.documentfile.provider.DocumentFile

/**
 * Reads "chapterId" (Long) or "externalUri" (String) from the saved state; when both are present,
 * the external URI wins.
 */
class ReaderViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {
    private val TAG = "ReaderViewModel"
    private val database = AppDatabase.getDatabase(application)
    private val chapterDao: ChapterDao = database.chapterDao()
    private val mangaDao = database.mangaDao()
    
    /**
     * Private preferences file holding only the reader display settings. It is read once into the
     * flows below and written by the setters.
     */
    private val preferences: SharedPreferences = application.getSharedPreferences("reader_settings", Context.MODE_PRIVATE)
    

    private val nativeAdManager = NativeAdManager.getInstance(application)


    /**
     * Holds the in-memory entity for an external file. It is read only when the current id is null
     * or -1.
     */
    private val _chapter = MutableStateFlow<ChapterEntity?>(null)
    private val _pages = MutableStateFlow<List<Uri>>(emptyList())
    val pages: StateFlow<List<Uri>> = _pages.asStateFlow()
    
    // Текущий открытый архив главы
    private var activeArchiveReader: ArchiveReader? = null
    
    /**
     * Closes the archive left open by indexArchivePages when the view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        activeArchiveReader?.close()
    }
    
    private val _nativeAd = MutableStateFlow<Any?>(null)
    val nativeAd: StateFlow<Any?> = _nativeAd.asStateFlow()
    

    /**
     * Stored names are parsed with valueOf. A name that matches no constant throws, and
     * runCatching then falls back to LONG_STRIP; the next two settings follow the same pattern
     * with their own defaults.
     */
    private val _readingMode = MutableStateFlow(
        runCatching { ReadingMode.valueOf(preferences.getString("reading_mode", ReadingMode.LONG_STRIP.name)!!) }
            .getOrDefault(ReadingMode.LONG_STRIP)
    )
    val readingMode: StateFlow<ReadingMode> = _readingMode.asStateFlow()
    

    private val _readingDirection = MutableStateFlow(
        runCatching { ReadingDirection.valueOf(preferences.getString("reading_direction", ReadingDirection.LTR.name)!!) }
            .getOrDefault(ReadingDirection.LTR)
    )
    val readingDirection: StateFlow<ReadingDirection> = _readingDirection.asStateFlow()
    

    private val _scaleType = MutableStateFlow(
        runCatching { ScaleType.valueOf(preferences.getString("scale_type", ScaleType.FIT_SCREEN.name)!!) }
            .getOrDefault(ScaleType.FIT_SCREEN)
    )
    val scaleType: StateFlow<ScaleType> = _scaleType.asStateFlow()


    private val _blueLightFilter = MutableStateFlow(
        preferences.getBoolean("blue_light_filter", false)
    )
    val blueLightFilter: StateFlow<Boolean> = _blueLightFilter.asStateFlow()


    private val _dualPageSpread = MutableStateFlow(
        preferences.getBoolean("dual_page_spread", false)
    )
    val dualPageSpread: StateFlow<Boolean> = _dualPageSpread.asStateFlow()


    private val _use32BitColor = MutableStateFlow(
        preferences.getBoolean("use_32bit_color", true)
    )
    val use32BitColor: StateFlow<Boolean> = _use32BitColor.asStateFlow()
    
    /**
     * Filled by loadAdjacentChapters together with the matching name flows. The value is null at
     * the first or last chapter.
     */
    private val _nextChapterId = MutableStateFlow<Long?>(null)
    val nextChapterId: StateFlow<Long?> = _nextChapterId.asStateFlow()
    
    private val _prevChapterId = MutableStateFlow<Long?>(null)
    val prevChapterId: StateFlow<Long?> = _prevChapterId.asStateFlow()
    
    /**
     * Null before any chapter is chosen, -1 for an external file, otherwise a database chapter id.
     */
    private val _currentChapterId = MutableStateFlow<Long?>(null)
    
    /**
     * flatMapLatest drops the previous DAO subscription whenever the id changes. For null or -1 it
     * emits a one-off snapshot of _chapter, so _chapter must be set before the id becomes -1.
     * Because init collects this flow for the view model's lifetime, WhileSubscribed stays active
     * and chapter.value stays current for updateProgress.
     */
    val chapter: StateFlow<ChapterEntity?> = _currentChapterId.flatMapLatest { id ->
        if (id != null && id != -1L) {
            chapterDao.getChapterFlowById(id)
        } else {
            flowOf(_chapter.value)
        }
    }.onEach { ch ->
        if (ch != null && ch.id != -1L) {
            // Neighbours are recomputed on every emission, including the re-emissions that follow
            // a saved progress update.
            loadAdjacentChapters(ch)
        }
    }
    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    
    /**
     * Sorts the manga's chapters by chapterNumber, breaking ties with sourceOrder, and publishes
     * the entries on either side of the current one. Example: with chapters 1, 2, 3 and current 2,
     * prev becomes 1 and next becomes 3. If the current id is not in the list, the old values are
     * left unchanged.
     */
    private fun loadAdjacentChapters(current: ChapterEntity) {
        if (current.id == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            // first() takes a single snapshot of the list instead of keeping a subscription open.
            val chapters = chapterDao.getChaptersByMangaId(current.mangaId).first()
                .sortedWith(
                    compareBy<ChapterEntity> { it.chapterNumber }
                        .thenBy { it.sourceOrder }
                )
            val currentIndex = chapters.indexOfFirst { it.id == current.id }
            
            if (currentIndex != -1) {
                if (currentIndex < chapters.size - 1) {
                    val nextCh = chapters[currentIndex + 1]
                    _nextChapterId.value = nextCh.id
                    _nextChapterName.value = nextCh.name
                } else {
                    _nextChapterId.value = null
                    _nextChapterName.value = null
                }
                
                if (currentIndex > 0) {
                    val prevCh = chapters[currentIndex - 1]
                    _prevChapterId.value = prevCh.id
                    _prevChapterName.value = prevCh.name
                } else {
                    _prevChapterId.value = null
                    _prevChapterName.value = null
                }
            }
        }
    }
    
    private val _nextChapterName = MutableStateFlow<String?>(null)
    val nextChapterName: StateFlow<String?> = _nextChapterName.asStateFlow()
    
    private val _prevChapterName = MutableStateFlow<String?>(null)
    val prevChapterName: StateFlow<String?> = _prevChapterName.asStateFlow()

    init {
        // A missing id defaults to -1, meaning no database chapter.
        val initialId = savedStateHandle.get<Long>("chapterId") ?: -1L
        val externalUri = savedStateHandle.get<String>("externalUri")
        
        if (externalUri != null) {
            loadExternalChapter(externalUri)
        } else if (initialId != -1L) {
            // compareAndSet writes only while the id is still null.
            _currentChapterId.compareAndSet(null, initialId)
        }
        
        // Pages reload only when the URL differs from the last one loaded, so re-emissions caused
        // by progress saves do not wipe the visible pages. Clearing the list before loading lets
        // the UI drop the old chapter's images at once.
        viewModelScope.launch {
            chapter.collectLatest { ch ->
                if (ch != null && ch.url != lastLoadedUrl) {
                    _pages.value = emptyList()
                    lastLoadedUrl = ch.url
                    loadPages(ch)
                }
            }
        }
        

        loadNativeAd()
    }
    
    /**
     * Builds a placeholder ChapterEntity with id and mangaId -1 and zero pages. Its name is the
     * document's display name, or "External File" when none is returned.
     */
    private fun loadExternalChapter(uriString: String) {
        viewModelScope.launch {
            val fileName = DocumentFile.fromSingleUri(getApplication(), android.net.Uri.parse(uriString))?.name
                ?: "External File"
                
            val uri = uriString
            val entity = ChapterEntity(
                id = -1,
                mangaId = -1, // Negative manga ID for external
                url = uri,
                name = fileName,
                read = false,
                totalPages = 0,
                lastPageRead = 0,
                dateFetch = System.currentTimeMillis()
            )
            // This must come before the id change, because the chapter flow reads _chapter.value
            // only at the moment the id switches to -1.
            _chapter.value = entity
            _currentChapterId.value = -1
        }
    }
    

    /**
     * Requests an ad only when the manager allows it; a load failure clears any ad shown earlier.
     */
    private fun loadNativeAd() {
        if (nativeAdManager.shouldShowNativeAd()) {
            nativeAdManager.loadAd(object : NativeAdManager.NativeAdCallback {
                override fun onAdLoaded(nativeAd: Any) {
                    _nativeAd.value = nativeAd
                }
                
                override fun onAdFailedToLoad(error: String) {
                    _nativeAd.value = null
                }
                
                override fun onAdImpression() {}
                override fun onAdFailedToShow(error: String) {}
                override fun onAdClicked() {}
            })
        }
    }

    /**
     * progressUpdateJob holds the pending debounced save. lastLoadedUrl is the URL whose pages are
     * currently loaded or loading.
     */
    private var progressUpdateJob: Job? = null
    private var loadPagesJob: Job? = null
    private var lastLoadedUrl: String? = null
    
    /**
     * Clears the pages first so the old chapter's images are not shown under the new one; the
     * chapter flow then picks up the new id.
     */
    fun loadChapterById(id: Long) {
        _pages.value = emptyList() // Очищаем старые страницы (из _pages)
        _currentChapterId.value = id
    }
    
    /**
     * Debounced: each call cancels the pending save and waits one second, so quick page flips
     * write only the last index. A chapter counts as completed once the index reaches the last
     * page, for example index 19 of 20 pages; with an empty page list, any index counts as
     * completed. The manga's lastRead time is refreshed as well.
     */
    fun updateProgress(pageIndex: Int) {
        progressUpdateJob?.cancel()
        val currentChapter = chapter.value
        val pageCount = _pages.value.size
        progressUpdateJob = viewModelScope.launch(Dispatchers.IO) {
            delay(1000)
            currentChapter?.let { ch ->
                if (ch.id == -1L) return@let // Skip progress for external
                val updatedChapter = ch.copy(
                    read = pageIndex >= pageCount - 1,
                    lastPageRead = pageIndex
                )
                chapterDao.updateChapter(updatedChapter)
                
                // Также обновляем дату активности манги
                mangaDao.getMangaByIdSuspend(ch.mangaId)?.let { manga ->
                    mangaDao.updateManga(manga.copy(lastRead = System.currentTimeMillis()))
                }
            }
        }
    }
    
    // === Методы для управления настройками ===
    
    fun setReadingMode(mode: ReadingMode) {
        // Each setter updates the flow first so the UI reacts immediately, then stores the value
        // with apply, which writes to disk asynchronously.
        _readingMode.value = mode
        preferences.edit().putString("reading_mode", mode.name).apply()
    }
    
    fun setReadingDirection(direction: ReadingDirection) {
        _readingDirection.value = direction
        preferences.edit().putString("reading_direction", direction.name).apply()
    }
    
    fun setScaleType(scaleType: ScaleType) {
        _scaleType.value = scaleType
        preferences.edit().putString("scale_type", scaleType.name).apply()
    }
    
    fun setBlueLightFilter(enabled: Boolean) {
        _blueLightFilter.value = enabled
        preferences.edit().putBoolean("blue_light_filter", enabled).apply()
    }
    
    fun setDualPageSpread(enabled: Boolean) {
        _dualPageSpread.value = enabled
        preferences.edit().putBoolean("dual_page_spread", enabled).apply()
    }
    
    fun setUse32BitColor(enabled: Boolean) {
        _use32BitColor.value = enabled
        preferences.edit().putBoolean("use_32bit_color", enabled).apply()
    }

    /**
     * A URL or name ending in .zip or .cbz, in any case, selects archive indexing; anything else
     * is treated as a document tree URI. Checking the name covers content URIs whose path has no
     * extension. A blank URL leaves the page list untouched.
     */
    private fun loadPages(chapter: ChapterEntity) {
        loadPagesJob?.cancel()
        loadPagesJob = viewModelScope.launch(Dispatchers.IO) {
            if (chapter.url.isBlank()) return@launch
            
            val chapterPages = if (chapter.url.endsWith(".zip", ignoreCase = true) || chapter.url.endsWith(".cbz", ignoreCase = true) || chapter.name.endsWith(".zip", ignoreCase = true) || chapter.name.endsWith(".cbz", ignoreCase = true)) {
                indexArchivePages(chapter)
            } else {
                loadPagesFromDirectory(Uri.parse(chapter.url))
            }
            
            // Skips the assignment when the new list equals the current one, avoiding a redundant
            // emission.
            ensureActive()
            if (chapterPages != _pages.value) {
                _pages.value = chapterPages
            }
        }
    }

    /**
     * Построить список "виртуальных URI" для страниц архива, БЕЗ декодирования тяжёлых Bitmap.
     */
    private fun indexArchivePages(chapter: ChapterEntity): List<Uri> {
        val context = getApplication<Application>()
        val uri = Uri.parse(chapter.url)
        val validExtensions = setOf("jpg", "jpeg", "png", "webp", "gif")
        val imageEntryNames = mutableListOf<String>()
        
        // Ранее закрываем предыдущий архив если он был
        activeArchiveReader?.close()
        activeArchiveReader = null
        
        try {
            val pfd = context.contentResolver.openFileDescriptor(uri, "r") ?: return emptyList()
            pfd.use {
                val reader = ArchiveReader(pfd)
                // The reader is kept in activeArchiveReader so it can be closed on the next
                // indexing run or in onCleared.
                activeArchiveReader = reader
                
                reader.useEntries { entries ->
                    for (entry in entries) {
                        // Only file entries whose name ends in one of the image extensions become
                        // pages; directories and other files are skipped.
                        if (!entry.isFile) continue
                        if (validExtensions.any { entry.name.endsWith(it, ignoreCase = true) }) {
                            imageEntryNames.add(entry.name)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            android.util.Log.e(TAG, "indexArchivePages failed", e)
        }
        
        // Natural order, so page2.jpg sorts before page10.jpg.
        val sortedEntries = imageEntryNames.sortedWith { a, b -> compareNatural(a, b) }
        return sortedEntries.map { entryName ->
            Uri.Builder()
                .scheme("archive")
                .authority(chapter.id.toString())
                .path(entryName)
                .appendQueryParameter("origin", chapter.url)
                .build()
        }
    }

    /**
     * Lists only the direct children of the folder, not its subfolders, and keeps non-directory
     * entries with an image extension. Results are sorted by display name in natural order,
     * so 2.jpg comes before 10.jpg here, as with archive pages.
     */
    private fun loadPagesFromDirectory(treeUri: Uri): List<Uri> {
        val context = getApplication<Application>()
        val results = mutableListOf<Pair<String, Uri>>()
        val validExtensions = setOf("jpg", "jpeg", "png", "webp", "gif")

        // Пробуем SAF напрямую
        try {
            // getDocumentId succeeds for a URI that names a document inside a tree. A bare tree
            // URI throws, and the tree's root document id is used instead.
            val rootDocId = try {
                android.provider.DocumentsContract.getDocumentId(treeUri)
            } catch (_: Exception) {
                android.provider.DocumentsContract.getTreeDocumentId(treeUri)
            }
            android.provider.DocumentsContract.isTreeUri(treeUri)
            val folderUri = android.provider.DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, rootDocId)

            val projection = arrayOf(
                android.provider.DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                android.provider.DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                android.provider.DocumentsContract.Document.COLUMN_MIME_TYPE
            )
            // A null cursor leaves the results empty without reaching the fallback.
            context.contentResolver.query(folderUri, projection, null, null, null)?.use { cursor ->
                val idCol = cursor.getColumnIndex(android.provider.DocumentsContract.Document.COLUMN_DOCUMENT_ID)
                val nameCol = cursor.getColumnIndex(android.provider.DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                val mimeCol = cursor.getColumnIndex(android.provider.DocumentsContract.Document.COLUMN_MIME_TYPE)

                while (cursor.moveToNext()) {
                    // Rows without a display name are skipped.
                    val name = cursor.getString(nameCol) ?: continue
                    val docId = cursor.getString(idCol)
                    val mime = cursor.getString(mimeCol)
                    if (mime == android.provider.DocumentsContract.Document.MIME_TYPE_DIR) continue
                    
                    if (validExtensions.any { name.endsWith(it, ignoreCase = true) }) {
                        val docUri = android.provider.DocumentsContract.buildDocumentUriUsingTree(treeUri, docId)
                        results.add(name to docUri)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the direct query switches to a DocumentTree listing of the same
            // tree, which applies the same file and extension checks.
            android.util.Log.e(TAG, "loadPagesFromDirectory failed", e)
            // Фоллбек через DocumentTree
            try {
                DocumentFile.fromTreeUri(context, treeUri)!!.listFiles().forEach { doc ->
                    doc.name?.let { name ->
                        if (doc.isFile && validExtensions.any { name.endsWith(it, ignoreCase = true) }) {
                            results.add(name to doc.uri)
                        }
                    }
                }
            } catch (e2: Exception) {
                android.util.Log.e(TAG, "loadPagesFromDirectory fallback failed", e2)
            }
        }

        return results.sortedWith { a, b -> compareNatural(a.first, b.first) }.map { it.second }
    }


    /**
     * Compares names with everything from the last dot onward removed. Letters compare
     * case-insensitively and digit runs compare numerically. Numbers compare by digit count first,
     * then lexically: "page2" against "page10" meets the runs "2" and "10", and the shorter run
     * wins, so page2 sorts first. Leading zeros add to the length, so "1" sorts before "01".
     */
    private fun compareNatural(s1: String, s2: String): Int {
        val fileName1 = s1.substringBeforeLast('.')
        val fileName2 = s2.substringBeforeLast('.')
        var i1 = 0
        var i2 = 0
        while (i1 < fileName1.length && i2 < fileName2.length) {
            val c1 = fileName1[i1]
            val c2 = fileName2[i2]
            if (c1.isDigit() && c2.isDigit()) {
                var num1 = ""
                while (i1 < fileName1.length && fileName1[i1].isDigit()) {
                    num1 += fileName1[i1]
                    i1++
                }
                var num2 = ""
                while (i2 < fileName2.length && fileName2[i2].isDigit()) {
                    num2 += fileName2[i2]
                    i2++
                }
                val lenCompare = num1.length.compareTo(num2.length)
                val comparison = if (lenCompare != 0) lenCompare else num1.compareTo(num2)
                if (comparison != 0) return comparison
            } else {
                val ordCompare = c1.lowercaseChar().compareTo(c2.lowercaseChar())
                if (ordCompare != 0) return ordCompare
                i1++
                i2++
            }
        }
        // When one stem is a prefix of the other, the shorter one sorts first. Equal stems fall
        // back to comparing the full names ignoring case, so "a.jpg" sorts before "a.png".
        val countCompare = fileName1.length.compareTo(fileName2.length)
        if (countCompare != 0) return countCompare
        return s1.compareTo(s2, ignoreCase = true)
    }
}
