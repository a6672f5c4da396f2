/*
 * Runs batch translation over images picked through the storage access framework. It builds a file
 * tree from the chosen folder and walks it; each image is decoded into a mutable bitmap,
 * translated, and written under the translated output folder. ZIP archives are copied once into a
 * temp file in the cache directory, and their entries are then read one by one. setSelectedFolder
 * resets the output root, the tree and the archive cache. processFolder builds the tree lazily and
 * hands the walk to FileTreeProcessingBlock, which shares this object's per-folder counters and
 * progress.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.batch

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.ui.batch.BatchImageFileTree.FileNode
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.documentfile.provider.DocumentFile
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * One instance keeps state between calls. countFiles stores the tree in rootNode and processFolder
 * reuses it, so both must run on the same instance for counting to avoid rebuilding.
 */
@SuppressLint("UseKtx")
class BatchImageFileProcessor(application: Application) {
    internal val tag = "BatchImageFileProcessor"
    internal val applicationContext = application.applicationContext
    /**
     * Built once and reused by every getBitmapFromUri call instead of creating a loader per image.
     */
    internal val imageLoader = ImageLoader.Builder(applicationContext).build()

    private val archiveCreator = BatchImageArchiveCreator(applicationContext)

    /**
     * Only setSelectedFolder also takes persisted permission and clears dependent state, so direct
     * internal writes skip that reset.
     */
    var selectedFolderUri: Uri? = null
        internal set
    /**
     * Cleared on every new selection and must be set again before output is written.
     * createArchiveForFolder dereferences it with !!, and createOutputFileForName throws
     * IOException when it is null.
     */
    internal var translatedFolderUri: Uri? = null
    /**
     * Null means no tree has been built yet, which makes processFolder build one before
     * processing.
     */
    internal var rootNode: FileNode? = null
    private var totalFiles = 0

    internal val fileTree = BatchImageFileTree(applicationContext)

    /**
     * Maps a folder key to its processed image count. It is a concurrent map because IO-dispatcher
     * coroutines may update it.
     */
    internal val processedImagesByFolder = ConcurrentHashMap<String, Int>()
    internal var totalProgress = 0

    // ZIP entry cache: cache each ZIP archive to a temp file once, then read entries
    // randomly. Temp files are cleaned up in clearArchiveCache().
    private val archiveCache = ConcurrentHashMap<Uri, File>()

    /**
     * Files are deleted before the map is cleared, since clearing first would drop the only
     * references and leave the copies in cacheDir. Afterwards, the next processArchiveImage call
     * for any archive copies it again.
     */
    internal fun clearArchiveCache() {
        for (file in archiveCache.values) {
            file.delete()
        }
        archiveCache.clear()
    }

    // --------------------------------------------------------------------
    // Core processing helpers
    // --------------------------------------------------------------------

    private suspend fun copyOriginalFile(source: Uri, dest: Uri): Long? =
        withContext(Dispatchers.IO) {
            applicationContext.contentResolver.openInputStream(source)?.use { input ->
                applicationContext.contentResolver.openOutputStream(dest)?.use { output ->
                    input.copyTo(output)
                }
            }
        }
    /**
     * Rebuilds the tree on every call and overwrites rootNode. isArchiveFormat and the constant
     * are passed straight to FileNode.countFiles, and a null tree counts as 0.
     */
    suspend fun countFiles(uri: Uri, isArchiveFormat: Boolean = false): Int =
        withContext(Dispatchers.IO) {
            Log.d(tag, "Starting optimized file counting with tree structure")
            val startTime = System.currentTimeMillis()

            rootNode = fileTree.buildFileTree(uri)

            val totalFiles = rootNode?.countFiles(isArchiveFormat, 4) ?: 0

            val endTime = System.currentTimeMillis()
            Log.d(
                tag,
                "Finished counting $totalFiles files in ${endTime - startTime}ms using tree structure"
            )
            return@withContext totalFiles
        }

    internal suspend fun createArchiveForFolder(
        name: String,
        path: String,
        settings: BatchImageTranslationSettings,
        onProgress: (Float) -> Unit
    ) = withContext(Dispatchers.IO) {
        try {
            // Both roots must already be set. A null here raises an exception that the catch below
            // only logs.
            val translatedRoot = DocumentFile.fromTreeUri(applicationContext, translatedFolderUri!!)!!

            // Top-level folders are paired with the selected root, nested ones with their translated parent
            val parentFolder: DocumentFile
            // An empty path marks a top-level folder, whose staging folder is the translated root
            // itself. For a nested path, each segment is created under the translated root, the
            // last one becomes the archive's parent, and the folder name is created inside it.
            val translatedFolder = if (path.isEmpty()) {
                parentFolder = DocumentFile.fromTreeUri(applicationContext, selectedFolderUri!!)!!
                translatedRoot
            } else {
                val pathParts = path.replace("/", "").split("/").filter { it.isNotEmpty() }
                var current: DocumentFile = translatedRoot
                pathParts.forEach { part ->
                    current = current.createDirectory(part)!!
                }
                parentFolder = current
                current.createDirectory(name)!!
            }

            // IMAGE output keeps translated images as loose files, so no archive is made and
            // onProgress is never called.
            if (settings.outputFormat == BatchImageOutputFormat.IMAGE) {
                return@withContext
            }
            // A null result ends the call silently, without reporting progress.
            val archiveUri = archiveCreator.createArchive(
                settings.outputFormat,
                translatedFolder,
                name,
                parentFolder
            ) ?: return@withContext
            // Completion is reported only after the archive exists. Only a nested staging folder
            // is then deleted, because the top-level one is the translated root and must stay.
            onProgress(1.0f)
            if (path.isNotEmpty()) {
                archiveCreator.deleteFolder(translatedFolder.uri)
            }
        } catch (e: Exception) {
            // Every exception is swallowed here, so callers see failure only as a missing
            // onProgress(1.0f).
            Log.e(tag, "Archive error: ${e.message}")
        }
    }

    private suspend fun createOutputFile(
        originalUri: Uri,
        relativePath: String,
        settings: BatchImageTranslationSettings
    ): Pair<Uri, String> {
        val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
        // A cursor without rows throws IOException. A null cursor leaves displayName null, which
        // ends in error() with IllegalStateException.
        val displayName = applicationContext.contentResolver.query(originalUri, projection, null, null, null)
            ?.use { cursor ->
                if (!cursor.moveToFirst()) throw IOException("Failed to get name")
                cursor.getString(0)
            }
        if (displayName != null) {
            return createOutputFileForName(this, settings, displayName, relativePath)
        }
        error("Failed to get name")
    }

    private suspend fun createOutputFileForName(
        displayName: String,
        relativePath: String,
        settings: BatchImageTranslationSettings
    ): Pair<Uri, String> = withContext(Dispatchers.IO) {
        val translatedRoot = translatedFolderUri?.let { DocumentFile.fromTreeUri(applicationContext, it) } ?: throw IOException("Output root Uri is null")
        val name = displayName
        // Text before the last dot, or the whole name if there is none; for example "page.01.png"
        // gives "page.01".
        val baseName = name.substringBeforeLast(".")

        // An empty relative path writes straight into the root. Otherwise each path segment is
        // created in turn, starting from the root.
        val fileDir = if (relativePath.isEmpty()) translatedRoot else {
            relativePath.replace("/", "").split("/").filter { it.isNotEmpty() }.fold(translatedRoot) { acc, p -> acc.createDirectory(p)!! }
        }

        if (settings.outputFormat == BatchImageOutputFormat.IMAGE) {
            val ext = when (settings.extFormat) {
                // ORIGINAL keeps whatever follows the last dot, or an empty extension when the
                // name has no dot.
                BatchImageTranslationSettings.ExtFormat.ORIGINAL -> name.substringAfterLast(".", "")
                BatchImageTranslationSettings.ExtFormat.JPEG -> "jpg"
                BatchImageTranslationSettings.ExtFormat.WEBP -> "webp"
            }
            // Picks the first free name: if "a.jpg" exists it tries "a(1).jpg", then "a(2).jpg",
            // and so on. Each try costs one findFile lookup, so the work grows with the number of
            // existing duplicates.
            var fileName: String? = null
            var n = 0
            while (fileName == null) {
                fileName = if (n == 0) "$baseName.$ext" else "$baseName($n).$ext"
                if (fileDir.findFile(fileName) != null) {
                    fileName = null
                    n++
                }
            }
            val newFile = fileDir.createDirectory(fileName)
            if (newFile == null) {
                Log.e(tag, "Error Creating File: $fileName")
                throw IOException("Output Root.createChild() returned null")
            } else Pair(newFile.uri, ".$ext")
        } else {
            // Archive formats stage images in a ".image" subfolder under their original extension,
            // whatever extFormat says. saveTranslatedImage encodes any extension other than ".jpg"
            // as WebP.
            val imageDir = fileDir.createDirectory(".image")
            if (imageDir == null) {
                Log.e(tag, "Error Creating Image Dir")
                throw IOException("Output Root.createChild() returned null")
            } else {
                val name = baseName + "." + name.substringAfterLast(".", "")

                val file = imageDir.createDirectory(name)
                if (file == null) {
                    Log.e(tag, "Error Creating File: " + name)
                    throw IOException("Output Dir.createChild() returned null")
                } else {
                    Pair(file.uri, "." + name.substringAfterLast(".", ""))
                }
            }
        }
    }

    private suspend fun decodeByteArrayRobustly(bytes: ByteArray, name: String): Bitmap =
        withContext(Dispatchers.IO) {
            // inMutable lets the translation processor draw on the decoded bitmap in place.
            val options = BitmapFactory.Options().apply {
                inMutable = true
            }
            return@withContext BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                ?: throw IOException("Decoder for $name failed")
        }

    private suspend fun getBitmapFromUri(uri: Uri): Bitmap = withContext(Dispatchers.IO) {
        // Disallowing hardware bitmaps yields a software bitmap whose pixels can be read and
        // copied into a mutable ARGB_8888 version.
        val request = ImageRequest.Builder(applicationContext)
            .apply { data(uri); allowHardware(false) }
            .build()
        val result = imageLoader.execute(request)
        if (result is SuccessResult) {
            // The loader's bitmap is returned as is when already mutable; otherwise a mutable copy
            // is made.
            val drawable = result.drawable as BitmapDrawable
            return@withContext if (!drawable.bitmap.isMutable) drawable.bitmap.copy(Bitmap.Config.ARGB_8888, true) else drawable.bitmap
        }
        // Used only when the loader does not succeed. If direct stream decoding also fails,
        // error() throws IllegalStateException.
        applicationContext.contentResolver.openInputStream(uri)?.use {
            val options = BitmapFactory.Options().apply { inMutable = true }
            BitmapFactory.decodeStream(it, null, options)?.let { bitmap -> return@withContext bitmap }
        }
        error("Failed to decode URI: $uri")
    }

    internal suspend fun processArchiveImage(
        archiveUri: Uri,
        entryName: String,
        relativePath: String,
        processor: BatchImageTranslationProcessor,
        settings: BatchImageTranslationSettings
    ) = withContext(Dispatchers.IO) {
        // Cache ZIP to a temp file once, then read entries randomly
        val cachedFile = archiveCache.getOrPut(archiveUri) {
            // The temp file is named by the current time in milliseconds. If the archive stream
            // cannot be opened, the whole call returns after logging, with nothing cached and
            // nothing written for this entry.
            val tempFile = File(applicationContext.cacheDir, "batch_tmp_${System.currentTimeMillis()}.zip")
            val inputStream = applicationContext.contentResolver.openInputStream(archiveUri)
                ?: run { Log.e(tag, "Failed to cache archive: $archiveUri"); return@withContext }
            inputStream.use { input -> tempFile.outputStream().use { output -> input.copyTo(output) } }
            tempFile
        }

        // getEntry is tried first, then a linear scan matching names exactly; an entry found by
        // neither raises IOException.
        ZipFile(cachedFile).use { zip ->
            val entry = zip.getEntry(entryName)
                ?: Collections.list(zip.entries()).firstOrNull { it.name == entryName }
                ?: throw IOException("Entry not found in archive: $entryName")
            val bytes = zip.getInputStream(entry).use { it.readBytes() }
            // Empty entries are rejected before decoding so the failure names the entry.
            if (bytes.isEmpty()) throw IOException("Extracted 0 bytes for $entryName")
            val originalBitmap = decodeByteArrayRobustly(bytes, entryName)
            try {
                val translatedBitmap = processor.processImage(originalBitmap).first
                val (outputUri, extension) = createOutputFileForName(
                    this@BatchImageFileProcessor,
                    settings,
                    entryName.substringAfterLast("/", entryName),
                    relativePath
                )
                saveTranslatedImage(outputUri, translatedBitmap, extension, settings)
                // The translated bitmap is recycled only if it is a separate object. The original
                // is always recycled in finally, even when translation or saving throws.
                if (translatedBitmap != originalBitmap) translatedBitmap.recycle()
            } finally {
                originalBitmap.recycle()
            }
        }
    }

    internal suspend fun processImage(
        uri: Uri,
        relativePath: String,
        processor: BatchImageTranslationProcessor,
        settings: BatchImageTranslationSettings
    ) = withContext(Dispatchers.IO) {
        // Decoding happens outside try, so a decode failure propagates with nothing allocated to
        // recycle.
        val originalBitmap = getBitmapFromUri(uri)

        try {
            val translatedBitmap = processor.processImage(originalBitmap).first
            // The output entry is created only after translation succeeds, so a failed translation
            // leaves no empty file behind.
            val (outputUri, extension) = createOutputFile(uri, relativePath, settings)

            saveTranslatedImage(outputUri, translatedBitmap, extension, settings)
            if (translatedBitmap != originalBitmap) translatedBitmap.recycle()
        } finally {
            originalBitmap.recycle()
        }
    }

    internal suspend fun processWithFileTree(
        node: FileNode,
        processor: BatchImageTranslationProcessor,
        settings: BatchImageTranslationSettings,
        onProgress: (Float, String) -> Unit,
        onError: (String) -> Unit,
        isCancelled: () -> Boolean,
        checkPause: suspend () -> Unit = {},
        maxFiles: Int = Int.MAX_VALUE
    ): Int = withContext(Dispatchers.IO) {
        // The whole traversal is delegated, and the count it returns is this method's result.
        FileTreeProcessingBlock(
            node,
            maxFiles,
            isCancelled,
            checkPause,
            onProgress,
            this@BatchImageFileProcessor,
            processor,
            settings,
            onError
        ).process()
    }


    private suspend fun saveTranslatedImage(
        outputUri: Uri,
        bitmap: Bitmap,
        extension: String,
        settings: BatchImageTranslationSettings
    ) = withContext(Dispatchers.IO) {
        // A null output stream writes nothing and raises no error.
        applicationContext.contentResolver.openOutputStream(outputUri)?.use { outputStream ->
            val compressionQuality = (settings.compressionLevel * 100).toInt()

            when (extension) {
                ".jpg" -> bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    compressionQuality,
                    outputStream
                )

                else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    bitmap.compress(
                        Bitmap.CompressFormat.WEBP_LOSSY,
                        compressionQuality,
                        outputStream
                    )
                } else {
                    @Suppress("DEPRECATION")
                    bitmap.compress(
                        Bitmap.CompressFormat.WEBP,
                        compressionQuality,
                        outputStream
                    )
                }
            }
        }
    }

    fun setSelectedFolder(uri: Uri) {
        selectedFolderUri = uri
        // Persisting the grant keeps read and write access after restarts. The URI must come from
        // a picker grant that is persistable, or this call throws SecurityException.
        applicationContext.contentResolver.takePersistableUriPermission(
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        Log.d(tag, "Selected URI: $uri")
        // Clears the output root, tree and archive copies so nothing from a previous folder is
        // reused.
        translatedFolderUri = null
        rootNode = null
        clearArchiveCache()  // 선택 변경시 이전 ZIP 캐시 정리
    }

    /**
     * 선택된 폴더를 처리합니다.
     * 트리 구조를 사용하여 최적화된 처리를 수행합니다.
     */
    suspend fun processFolder(
        uri: Uri,
        relativePath: String,
        processor: BatchImageTranslationProcessor,
        settings: BatchImageTranslationSettings,
        onProgress: (Float, String) -> Unit,
        onError: (String) -> Unit,
        isCancelled: () -> Boolean,
        checkPause: suspend () -> Unit = {},
        maxFiles: Int = Int.MAX_VALUE
    ) = withContext(Dispatchers.IO) {
        Log.d(tag, "Starting optimized folder processing with tree structure")

        // 파일 트리가 이미 빌드되었는지 확인
        if (rootNode == null) {
            // 아직 빌드되지 않았다면 지금 빌드
            Log.d(tag, "File tree not built yet, building now...")
            // Archive entries are counted whenever the output is not IMAGE. rootNode is checked
            // again because building can leave it null.
            countFiles(uri, settings.outputFormat != BatchImageOutputFormat.IMAGE) // 여기서 파일 트리 빌드
            if (rootNode == null) {
                Log.e(tag, "Failed to build file tree")
                onError("Failed to build file tree")
                return@withContext
            }
        }

        // 트리 구조를 사용하여 파일 처리
        processWithFileTree(
            rootNode!!,
            processor,
            settings,
            onProgress,
            onError,
            isCancelled,
            checkPause,
            maxFiles
        )

        Log.d(tag, "Completed optimized folder processing with tree structure")
    }
}
