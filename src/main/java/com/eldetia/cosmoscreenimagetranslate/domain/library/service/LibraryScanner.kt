/*
 * Imports local comic folders and archives, reached through the Storage Access Framework, into the
 * library database. listFilesFast lists each folder with one provider query and falls back to
 * DocumentFile. processMangaFolder then reads ComicInfo.xml, picks a cover, stores genres as tags,
 * inserts or updates the manga row, links it to the system "Local" category and reconciles its
 * chapter rows. A folder whose row is at least as new as its newest child skips the metadata step
 * and only has its chapters reconciled. writeMetadata goes the other way and serialises a manga
 * row back into ComicInfo.xml.
 */
package com.eldetia.cosmoscreenimagetranslate.domain.library.service

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import android.util.Xml
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import com.eldetia.cosmoscreenimagetranslate.core.archive.ArchiveReader
import com.eldetia.cosmoscreenimagetranslate.data.CategoryDao
import com.eldetia.cosmoscreenimagetranslate.data.CategoryEntity
import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity
import com.eldetia.cosmoscreenimagetranslate.data.MangaCategoryEntity
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity
import com.eldetia.cosmoscreenimagetranslate.data.TagDao
import com.eldetia.cosmoscreenimagetranslate.data.TagEntity
import com.eldetia.cosmoscreenimagetranslate.domain.library.repository.LibraryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlSerializer

/**
 * tagDao is optional; when it is null, genres are still kept in the manga's tags column but no
 * TagEntity rows are inserted.
 */
class LibraryScanner(
    internal val context: Context,
    private val repository: LibraryRepository,
    private val categoryDao: CategoryDao,
    private val tagDao: TagDao? = null
) {

    /**
     * isImage compares the lowercased text after the last dot against this set, so "01.JPG"
     * matches while "jpg" (no dot) yields "" and never matches.
     */
    private val imageExtensions = setOf("jpg", "jpeg", "png", "webp", "gif", "avif", "heif")
    /**
     * isSupportedArchive matches these as a ".ext" suffix ignoring case, so "vol1.CBZ" matches but
     * a bare "cbz" does not.
     */
    private val archiveExtensions = setOf("zip", "cbz", "rar", "cbr", "7z", "cb7", "tar", "cbt")

    /**
     * Archives found as manga carry an empty children list; scanChaptersIncremental relies on that
     * to treat the archive itself as the only chapter.
     */
    data class MangaFolder(val uri: Uri, val name: String, val children: List<FileInfo>)
    /**
     * mimeType is null for entries from the DocumentFile fallback, and lastModified is 0 when the
     * provider returns no date column.
     */
    data class FileInfo(val uri: Uri, val name: String, val isDirectory: Boolean, val lastModified: Long, val mimeType: String?)

    /**
     * Progress text of the root scan running in this process ("Scanning... 2/5: name"), empty when
     * none runs. Shared by every scanner, so a screen's scanner shows the scan a worker runs.
     */
    val scanText: StateFlow<String> get() = scanProgress

    /**
     * Filled from the ComicInfo.xml elements Title, Writer (author), Penciller (artist), Summary,
     * Genre and Status; an absent element leaves its field null.
     */
    data class ComicMetadata(
        val title: String? = null,
        val author: String? = null,
        val artist: String? = null,
        val description: String? = null,
        val genre: String? = null,
        val status: String? = null
    )

    /**
     * Imports one tree URI as a standalone manga with a null rootId, reporting it as item 0 of 1;
     * unlike the root scan, every exception is logged and swallowed.
     */
    suspend fun scanMangaDirectory(mangaUri: Uri) = withContext(Dispatchers.IO) {
        try {
            val children = listFilesFast(mangaUri)
            // "Unknown" is used when DocumentFile cannot resolve a display name for the tree.
            val name = DocumentFile.fromTreeUri(context, mangaUri)?.name ?: "Unknown"
            val manga = MangaFolder(mangaUri, name, children)
            val systemCatId = getOrCreateSystemCategory("Local", 0)
            processMangaFolder(null, manga, 0, 1, systemCatId, null)
        } catch (e: Exception) {
            Log.e("LibraryScanner", "Error scanning single manga directory", e)
        }
    }

    /**
     * Producer/consumer scan (launchRootScan). One coroutine walks the tree while found folders are
     * processed, up to four at a time. Exceptions are not caught here, so they reach the caller.
     */
    suspend fun scanRootDirectory(
        rootId: Long,
        uri: Uri,
        onProgress: ((current: Int, total: Int, name: String) -> Unit)? = null
    ) {
        // Category lookup, provider queries and database writes all run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            // Resolved once before any folder is processed, so every folder of this scan is linked
            // to the same category id.
            val systemCatId = getOrCreateSystemCategory("Local", 0)
            // With unlimited capacity the walker never suspends on send, so discovery runs ahead
            // of the four-at-a-time processing.
            val channel = Channel<MangaFolder>(Channel.UNLIMITED)
            // Counters boxed in IntRef so the producer and consumers update the same values.
            val totalFound = Ref.IntRef()
            val totalScanned = Ref.IntRef()
            // The semaphore caps concurrent processMangaFolder calls at four.
            val concurrency = Semaphore(4)

            // Returns only after the walker and the four consumers have finished.
            try { coroutineScope {
                // The internal callback takes (name, current, total), but the public onProgress
                // takes (current, total, name); the lambda reorders the arguments between them.
                launchRootScan(this@LibraryScanner, uri, channel, totalFound, { name, current, total ->
                    scanProgress.value = "Scanning... $current/$total: $name"
                    onProgress?.invoke(current, total, name)
                }, totalScanned, concurrency, rootId, systemCatId)
            } } finally {
                // Reset in finally, so a failed or cancelled scan does not leave stale progress
                // text on screen.
                scanProgress.value = ""
            }
        }
    }

    /**
     * Emits manga candidates in batches. A folder holding images or ComicInfo.xml is one manga,
     * and the walk stops there. Otherwise, subfolders holding images or ComicInfo.xml are buffered
     * as one batch, and other subfolders are walked recursively with no depth limit. Archives
     * lying directly in the folder are emitted last. Example: root/A/1.jpg, root/B/C/2.jpg and
     * root/x.cbz emit [C] during the loop, then [A], then [x.cbz].
     */
    private fun findMangaFoldersFlow(uri: Uri, name: String, isRoot: Boolean = false): Flow<List<MangaFolder>> = flow {
        val children = listFilesFast(uri)

        val hasImages = children.any { !it.isDirectory && isImage(it.name) }
        // Only check actual existence of ComicInfo.xml in children list (ground truth from SAF)
        val hasComicInfo = children.any { it.name.equals("ComicInfo.xml", ignoreCase = true) }

        if (hasImages || hasComicInfo) {
            val documentTree = try { DocumentFile.fromTreeUri(context, uri) } catch(e: Exception) { null }
            // Only the root takes its name from DocumentFile; nested folders keep the name given
            // by their parent listing.
            val folderName = if (isRoot && documentTree != null) documentTree.name ?: name else name

            emit(listOf(MangaFolder(uri, folderName, children)))
            return@flow
        }

        val subDirs = children.filter { it.isDirectory }
        val chapterBuffer = mutableListOf<MangaFolder>()

        subDirs.forEach { dir ->
            val grandChildren = listFilesFast(dir.uri)
            val dirHasImages = grandChildren.any { !it.isDirectory && isImage(it.name) }
            val dirHasComicInfo = grandChildren.any { it.name.equals("ComicInfo.xml", ignoreCase = true) }
            if (dirHasImages || dirHasComicInfo) {
                chapterBuffer.add(MangaFolder(dir.uri, dir.name, grandChildren))
            } else {
                findMangaFoldersFlow(dir.uri, dir.name, false).collect { emit(it) }
            }
        }
        
        if (chapterBuffer.isNotEmpty()) {
            emit(chapterBuffer)
        }

        // Archives are emitted as manga without children, which later makes each one a
        // single-chapter manga.
        val hasArchives = children.any { !it.isDirectory && isSupportedArchive(it.name) }
        if (hasArchives) {
            val archives = children.filter { !it.isDirectory && isSupportedArchive(it.name) }
            emit(archives.map { MangaFolder(it.uri, it.name, emptyList()) })
        }
    }

    /**
     * Either only reconciles chapters, when the stored row is up to date, or refreshes metadata
     * and cover first and then reconciles chapters.
     */
    internal suspend fun processMangaFolder(
        rootId: Long?,
        mangaFolder: MangaFolder,
        processed: Int,
        total: Int,
        localCategoryId: Long,
        onProgress: ((name: String, processed: Int, discovered: Int) -> Unit)? = null
    ) {
        val uriString = mangaFolder.uri.toString()
        val existingManga = repository.getMangaByUrl(uriString)
        
        // The newest child timestamp decides staleness; an empty children list gives 0. Example:
        // stored lastUpdated 1000 with children at 900 and 1000 takes the quick path, while a
        // child at 1200 forces a full refresh.
        val maxModified = mangaFolder.children.maxOfOrNull { it.lastModified } ?: 0L
        
        if (existingManga != null && existingManga.lastUpdated >= maxModified) {
            scanChaptersIncremental(existingManga.id, mangaFolder)
            return
        }

        val metadata = parseMetadata(mangaFolder.children)
        // Cover order: a child named cover, thumbnail, folder or poster; else the first image in
        // the folder; else the first image of the name-first chapter folder or archive.
        val coverUri = findCoverImage(mangaFolder.children) ?: extractCoverFromFirstChapter(mangaFolder.children)

        // Сохраняем жанры (теги) в отдельную таблицу Tag
        metadata?.genre?.split(",")?.forEach { genreName ->
            val cleanName = genreName.trim()
            // Genre text is split on commas and trimmed, so "Action, Drama,," stores Action and
            // Drama and drops the blanks.
            if (cleanName.isNotEmpty()) {
                tagDao?.insertTag(TagEntity(name = cleanName))
            }
        }

        val mangaId: Long
        if (existingManga != null) {
            // Parsed metadata overrides stored values only where present; rootId is always
            // replaced, even with null. lastUpdated becomes maxModified, so the next scan skips
            // metadata unless a child changes.
            val updatedManga = existingManga.copy(
                rootId = rootId,
                title = metadata?.title ?: existingManga.title,
                thumbnailUrl = coverUri?.toString() ?: existingManga.thumbnailUrl,
                author = metadata?.author ?: existingManga.author,
                artist = metadata?.artist ?: existingManga.artist,
                description = metadata?.description ?: existingManga.description,
                tags = metadata?.genre ?: existingManga.tags,
                status = metadata?.status ?: existingManga.status,
                lastUpdated = maxModified
            )
            repository.updateManga(updatedManga)
            mangaId = existingManga.id
        } else {
            // New rows are marked favorite, fall back to the folder name as title and record
            // "Local" as source.
            val newManga = MangaEntity(
                rootId = rootId,
                url = uriString,
                title = metadata?.title ?: mangaFolder.name,
                artist = metadata?.artist,
                author = metadata?.author,
                description = metadata?.description,
                tags = metadata?.genre,
                status = metadata?.status,
                thumbnailUrl = coverUri?.toString(),
                favorite = true, 
                lastUpdated = maxModified,
                source = "Local"
            )
            // The id returned by the insert is used for the category link and the chapter rows.
            mangaId = repository.insertManga(newManga)
        }

        // The category link is written on both the update path and the insert path.
        categoryDao.insertMangaCategory(MangaCategoryEntity(mangaId, localCategoryId))
        scanChaptersIncremental(mangaId, mangaFolder)
    }

    internal fun isImage(fileName: String): Boolean {
        // Example: "page.WEBP" gives "webp" and matches; "notes.txt" gives "txt" and does not.
        return imageExtensions.contains(fileName.substringAfterLast('.', "").lowercase())
    }

    internal fun isSupportedArchive(fileName: String): Boolean {
        return archiveExtensions.any { fileName.endsWith(".$it", ignoreCase = true) }
    }

    /**
     * Compares the chapters found on disk with the stored rows, then deletes, updates and inserts
     * rows to match.
     */
    private suspend fun scanChaptersIncremental(mangaId: Long, mangaFolder: MangaFolder) {
        // An archive manga has no children, so the archive itself becomes the one chapter.
        val allChapters = if (mangaFolder.children.isEmpty() && isSupportedArchive(mangaFolder.name)) {
            listOf(FileInfo(mangaFolder.uri, mangaFolder.name, false, 0L, null))
        } else {
            // Sorting is by plain string order, so "Ch 10" sorts before "Ch 2"; sourceOrder below
            // follows this order.
            findChaptersRecursive(mangaFolder.uri, mangaFolder.children).sortedBy { it.name }
        }
        
        // Support Single-Chapter Structure (Images directly in folder)
        val hasImagesInRoot = mangaFolder.children.any { !it.isDirectory && isImage(it.name) }
        
        // When no chapter folders or archives exist but the manga folder holds images, the folder
        // itself is the single chapter.
        val validChapterUrls = if (allChapters.isEmpty()) {
            if (hasImagesInRoot) setOf(mangaFolder.uri.toString()) else emptySet()
        } else {
            allChapters.map { it.uri.toString() }.toSet()
        }

        // Also check by name
        val validChapterNames = if (allChapters.isEmpty()) {
            if (hasImagesInRoot) setOf(mangaFolder.name) else emptySet()
        } else {
            allChapters.map { it.name }.toSet()
        }

        // Fetch existing chapters
        val existingChapters = repository.getChapters(mangaId).first()
        // associateBy keeps the last row when several stored chapters share a name.
        val existingMap = existingChapters.associateBy { it.name }
        val existingUrls = existingChapters.map { it.url }.toSet()

        // 1. Delete chapters that are no longer valid
        val toDelete = existingChapters.filter { 
            // A row survives if either its URL or its name is still valid, so a chapter that moved
            // but kept its name is kept and has its URL updated below.
            it.url !in validChapterUrls && it.name !in validChapterNames
        }
        if (toDelete.isNotEmpty()) {
            repository.deleteChapters(toDelete)
        }

        // 2. Add new or Update existing chapters
        val toInsert = mutableListOf<ChapterEntity>()
        
        if (allChapters.isEmpty() && hasImagesInRoot) {
            val url = mangaFolder.uri.toString()
            val name = mangaFolder.name
            val existing = existingMap[name]
            if (existing != null) {
                // The single chapter's row is only rewritten when the folder URL changed.
                if (existing.url != url) {
                    // totalPages is reset to 0 so the count is resolved again for the new location.
                    repository.updateChapter(existing.copy(url = url, totalPages = 0))
                }
            } else if (url !in existingUrls) {
                // The single chapter gets chapterNumber 1 and sourceOrder 0 regardless of its
                // name.
                toInsert.add(ChapterEntity(mangaId = mangaId, url = url, name = name, totalPages = 0, dateUpload = System.currentTimeMillis(), chapterNumber = 1f, sourceOrder = 0))
            }
        } else {
            allChapters.forEachIndexed { index, chap ->
                val chapUrl = chap.uri.toString()
                val existing = existingMap[chap.name]
                
                if (existing != null) {
                    // A row is refreshed when the chapter moved or its file is newer than the
                    // stored dateUpload; totalPages is reset to 0 for a later recount.
                    if (existing.url != chapUrl || chap.lastModified > existing.dateUpload) {
                        repository.updateChapter(existing.copy(
                            url = chapUrl, 
                            totalPages = 0,
                            dateUpload = if (chap.lastModified > 0) chap.lastModified else existing.dateUpload
                        ))
                    }
                } else if (chapUrl !in existingUrls) {
                    // Providers reporting no modification time (0) fall back to the current time.
                    val dateUpload = if (chap.lastModified > 0) chap.lastModified else System.currentTimeMillis()
                    toInsert.add(ChapterEntity(
                        mangaId = mangaId, 
                        url = chapUrl, 
                        name = chap.name, 
                        totalPages = 0,
                        dateUpload = dateUpload,
                        chapterNumber = parseChapterNumber(chap.name), 
                        sourceOrder = index
                    ))
                }
            }
        }

        if (toInsert.isNotEmpty()) {
            repository.insertChapters(toInsert)
        }
    }

    private fun parseChapterNumber(name: String): Float {
        // A number after "chapter", "ch" or "ch." is preferred, ignoring case. Example: "Vol 2
        // Chapter 12.5" gives 12.5 here, while "Vol 2 Ep 7" finds no match and falls back to the
        // first number, 2.
        val regex = "(?i)(?:chapter|ch|ch\\.)\\s*(\\d+(\\.\\d+)?)".toRegex()
        regex.find(name)?.groupValues?.get(1)?.toFloatOrNull()?.let { return it }
        val numberRegex = "(\\d+(\\.\\d+)?)".toRegex()
        numberRegex.find(name)?.value?.toFloatOrNull()?.let { return it }
        // Names without any digits get -1.
        return -1f
    }

    /**
     * Returns null when there is no ComicInfo.xml, the stream cannot be opened, or parsing throws.
     * Element names match case-sensitively at any depth, and when an element repeats, the last
     * value wins.
     */
    private fun parseMetadata(children: List<FileInfo>): ComicMetadata? {
        val xmlFile = children.find { it.name.equals("ComicInfo.xml", ignoreCase = true) } ?: return null
        return try {
            context.contentResolver.openInputStream(xmlFile.uri)?.use { inputStream ->
                val parser = Xml.newPullParser()
                // A null encoding lets the parser detect it from the document.
                parser.setInput(inputStream, null)
                var title: String? = null
                var author: String? = null
                var artist: String? = null
                var description: String? = null
                var genre: String? = null
                var status: String? = null
                var eventType = parser.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        when (parser.name) {
                            "Title" -> title = parser.nextText()
                            "Writer" -> author = parser.nextText()
                            "Penciller" -> artist = parser.nextText()
                            "Summary" -> description = parser.nextText()
                            "Genre" -> genre = parser.nextText()
                            "Status" -> status = parser.nextText()
                        }
                    }
                    eventType = parser.next()
                }
                ComicMetadata(title, author, artist, description, genre, status)
            }
        } catch (e: Exception) { null }
    }

    /**
     * Rewrites ComicInfo.xml inside the manga's tree folder, creating the file if needed. The
     * function returns silently when the folder or file cannot be resolved. Errors while writing
     * are printed, not thrown.
     */
    suspend fun writeMetadata(manga: MangaEntity) {
        withContext(Dispatchers.IO) {
            val uri = manga.url.toUri()
            val directory = DocumentFile.fromTreeUri(context, uri) ?: return@withContext
            
            val xmlFile = directory.findFile("ComicInfo.xml") ?: directory.createFile(
                "application/xml",
                "ComicInfo.xml"
            ) ?: return@withContext

            try {
                // Mode "wt" truncates, so fields that are now empty disappear from the file
                // instead of keeping old text.
                context.contentResolver.openOutputStream(xmlFile.uri, "wt")?.use { outputStream ->
                    val serializer = android.util.Xml.newSerializer()
                    serializer.setOutput(outputStream, "UTF-8")
                    // Declares UTF-8 and standalone="yes" in the XML header.
                    serializer.startDocument("UTF-8", true)
                    serializer.startTag(null, "ComicInfo")
                    
                    writeTag(serializer, "Title", manga.title)
                    writeTag(serializer, "Writer", manga.author ?: "")
                    writeTag(serializer, "Penciller", manga.artist ?: "")
                    writeTag(serializer, "Summary", manga.description ?: "")
                    writeTag(serializer, "Genre", manga.tags ?: "")
                    writeTag(serializer, "Status", manga.status ?: "")
                    
                    serializer.endTag(null, "ComicInfo")
                    serializer.endDocument()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Throws(IOException::class)
    internal fun writeTag(serializer: XmlSerializer, tag: String, value: String) {
        // Blank values write no element at all. Example: a null author becomes "" and no Writer
        // element is written.
        if (value.isBlank()) return
        serializer.startTag(null, tag)
        serializer.text(value)
        serializer.endTag(null, tag)
    }

    /**
     * Lists the direct children of a tree document with one provider query for id, name, MIME type
     * and date. If the query throws, DocumentFile listing is used instead. Both paths give an
     * empty list for an empty folder, and the fallback gives one when it also fails.
     */
    internal fun listFilesFast(parentUri: Uri): List<FileInfo> {
        val result = mutableListOf<FileInfo>()
        try {
            val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(
                parentUri, DocumentsContract.getDocumentId(parentUri)
            )
            context.contentResolver.query(
                childrenUri,
                arrayOf(
                    DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                    DocumentsContract.Document.COLUMN_MIME_TYPE,
                    DocumentsContract.Document.COLUMN_LAST_MODIFIED
                ),
                null, null, null
            )?.use { cursor ->
                val idCol = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DOCUMENT_ID)
                val nameCol = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                val mimeCol = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_MIME_TYPE)
                val dateCol = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED)
                while (cursor.moveToNext()) {
                    val docId = cursor.getString(idCol)
                    val name = cursor.getString(nameCol)
                    val mime = cursor.getString(mimeCol)
                    // The provider may omit the date column; then 0 is stored.
                    val lastMod = if (dateCol != -1) cursor.getLong(dateCol) else 0L
                    // Directories are recognised only by the directory MIME type.
                    val isDir = DocumentsContract.Document.MIME_TYPE_DIR == mime
                    // Each child URI is built under the parent's tree URI.
                    val docUri = DocumentsContract.buildDocumentUriUsingTree(parentUri, docId)
                    result.add(FileInfo(docUri, name, isDir, lastMod, mime))
                }
            }
        } catch (_: Exception) {
            // Fall back to DocumentFile when the provider query fails
            DocumentFile.fromTreeUri(context, parentUri)?.listFiles()?.forEach { doc ->
                val uri = doc.uri
                // The fallback uses "" for a missing name, which neither isImage nor
                // isSupportedArchive accepts.
                val name = doc.name ?: ""
                result.add(FileInfo(uri, name, doc.isDirectory, doc.lastModified(), null))
            }
        }
        return result
    }

    /**
     * Matches cover names by base name ignoring case and still requires an image extension, so
     * "Cover.PNG" qualifies but "cover.txt" does not. Otherwise the first image in listing order
     * is used.
     */
    private fun findCoverImage(children: List<FileInfo>): Uri? {
        val validCoverNames = setOf("cover", "thumbnail", "folder", "poster")
        return children.find {
            val nameWithoutExt = it.name.substringBeforeLast('.')
            !it.isDirectory && validCoverNames.contains(nameWithoutExt.lowercase()) && isImage(it.name)
        }?.uri 
            ?: children.find { !it.isDirectory && isImage(it.name) }?.uri 
    }

    private suspend fun getOrCreateSystemCategory(name: String, order: Int): Long {
        // Ищем только системную категорию с этим именем
        val existing = categoryDao.getAllCategories().first().find { it.name == name && it.isSystem }
        if (existing != null) return existing.id
        return categoryDao.insertCategory(CategoryEntity(name = name, order = order, isSystem = true))
    }

    /**
     * Chapter folders are found up to three levels below the manga and archives up to two levels.
     * A folder counts as a chapter when any of its children has an image name; otherwise it is
     * treated as a grouping level and searched deeper.
     */
    private fun findChaptersRecursive(parentUri: Uri, children: List<FileInfo>, depth: Int = 0): List<FileInfo> {
        if (depth > 2) return emptyList() // Защита от зависания, не роемся вглубь слишком сильно
        
        val chapters = mutableListOf<FileInfo>()
        
        // Архивы всегда главы
        chapters.addAll(children.filter { isSupportedArchive(it.name) })
        
        val dirs = children.filter { it.isDirectory }
        dirs.forEach { dir ->
            val dirChildren = listFilesFast(dir.uri)
            
            // УМНАЯ ПРОВЕРКА: Если в папке есть картинки -> это глава. 
            // Если в папке только другие папки (или пусто) -> это Group/Volume/Source. Идем глубже!
            val isChapter = dirChildren.any { isImage(it.name) }
            
            if (isChapter) {
                chapters.add(dir)
            } else {
                chapters.addAll(findChaptersRecursive(dir.uri, dirChildren, depth + 1))
            }
        }
        
        return chapters
    }

    private fun extractCoverFromFirstChapter(children: List<FileInfo>): Uri? {
        // The first chapter is the name-first subfolder or archive among the manga's children.
        val firstChapter = children.filter { it.isDirectory || isSupportedArchive(it.name) }.sortedBy { it.name }.firstOrNull() ?: return null
        if (firstChapter.isDirectory) {
            // For a folder chapter, the name-first image becomes the cover.
            return listFilesFast(firstChapter.uri).filter { isImage(it.name) }.sortedBy { it.name }.firstOrNull()?.uri
        } else if (isSupportedArchive(firstChapter.name)) {
            return DocumentFile.fromSingleUri(context, firstChapter.uri)?.let { extractCoverFromArchive(it) }
        }
        return null
    }

    private fun extractCoverFromArchive(archiveFile: DocumentFile): Uri? {
        val cacheDir = File(context.cacheDir, "covers").apply { if (!exists()) mkdirs() }
        // Cached covers are keyed by the hash of the archive URI string. A hit is returned without
        // opening the archive, so a changed archive keeps its old cover while the file exists.
        val cacheFile = File(cacheDir, "cover_${archiveFile.uri.toString().hashCode()}.jpg")
        if (cacheFile.exists()) return Uri.fromFile(cacheFile)
        return try {
            context.contentResolver.openFileDescriptor(archiveFile.uri, "r")?.use { pfd ->
                ArchiveReader(pfd).use { reader ->
                    val imageEntries = mutableListOf<String>()
                    // The reader makes two passes: entry names are collected first, then only the
                    // chosen entry is opened.
                    reader.useEntries { entries ->
                        for (entry in entries) {
                            if (entry.isFile && isImage(entry.name)) imageEntries.add(entry.name)
                        }
                    }
                    // The return leaves extractCoverFromArchive directly; the surrounding use
                    // blocks still close the reader and descriptor.
                    val firstEntryName = imageEntries.sorted().firstOrNull() ?: return null
                    reader.getInputStream(firstEntryName)?.use { input ->
                        cacheFile.outputStream().use { output -> input.copyTo(output) }
                    }
                }
            }
            // If the descriptor or entry stream was null, no file was written and null is
            // returned.
            if (cacheFile.exists()) Uri.fromFile(cacheFile) else null
        } catch (e: Exception) {
            // A partly written file is removed so a later call retries instead of taking it as a
            // cache hit.
            cacheFile.delete()
            null
        }
    }

    /**
     * Returns true as soon as a third image name is seen, false for fewer, for a null cursor or on
     * any error; the early return still closes the cursor through use.
     */
    internal fun hasImagesQuick(uri: Uri): Boolean {
        return try {
            val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(
                uri, DocumentsContract.getDocumentId(uri)
            )
            context.contentResolver.query(
                childrenUri,
                arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME),
                null, null, null
            )?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                var count = 0
                while (cursor.moveToNext()) {
                    val name = cursor.getString(nameIndex)
                    if (isImage(name)) {
                        count++
                        if (count > 2) return true
                    }
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Counts pages for a chapter URL. A URL containing "/" that does not start with "content" goes
     * straight to archive counting. Otherwise images in the tree folder are counted, and a folder
     * with none is counted as an archive.
     */
    suspend fun resolvePageCount(chapter: ChapterEntity): Int = withContext(Dispatchers.IO) {
        val uri = chapter.url.toUri()
        if (chapter.url.contains("/") && !chapter.url.startsWith("content")) {
            return@withContext countPagesInArchive(uri)
        }
        val directory = DocumentFile.fromTreeUri(context, uri) ?: return@withContext 0
        // Children without a name are treated as "", which is never an image.
        val children = directory.listFiles().filter { isImage(it.name ?: "") }
        if (children.isNotEmpty()) children.size else countPagesInArchive(uri)
    }

    /**
     * Counts file entries with image extensions; an archive that cannot be opened counts 0.
     */
    internal fun countPagesInArchive(uri: Uri): Int {
        var count = 0
        try {
            context.contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
                ArchiveReader(pfd).use { reader ->
                    reader.useEntries { entries ->
                        for (entry in entries) {
                            if (entry.isFile && isImage(entry.name)) count++
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Keep the pages counted before the failure
        }
        return count
    }

    /**
     * The producer of a root scan: walks [uri] and sends each manga folder to [channel] (the
     * channel the consumers read), then closes it.
     */
    internal suspend fun collectRootEntries(
        uri: Uri,
        channel: ReceiveChannel<MangaFolder>,
        totalDiscovered: Ref.IntRef,
        onProgress: ((name: String, processed: Int, discovered: Int) -> Unit)?,
        totalProcessed: Ref.IntRef
    ) = scanRootFolders(uri, channel as Channel<MangaFolder>, totalDiscovered, onProgress, totalProcessed)

    companion object {
        private val scanProgress = MutableStateFlow("")
    }
}
