/*
 * Turns chapters into translated page sets in two passes that share one JSON session file.
 * detectAndCopy lists each chapter's pages through getPages, decodes them with
 * ChapterPage.loadBitmap, runs recognition and translation on each page and writes one
 * TranslationSession to cacheFile. pasteAndInpaint must run after it: it reads that file back and
 * matches boxes to pages by chapter id and page name. Painted pages are zipped into a staging
 * file, which saveToMangaFolder then copies into the manga's document tree. Both passes call yield
 * and the caller's checkStop before every page, so a stop takes effect between pages.
 */
package com.eldetia.cosmoscreenimagetranslate.core.ai

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import androidx.core.content.res.ResourcesCompat
import androidx.documentfile.provider.DocumentFile
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity
import com.eldetia.cosmoscreenimagetranslate.service.ocr.RecognitionOptions
import com.eldetia.cosmoscreenimagetranslate.service.ocr.UnifiedTextRecognitionService
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory
import com.eldetia.cosmoscreenimagetranslate.ui.batch.ImagePreprocessingMode
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import com.eldetia.cosmoscreenimagetranslate.ui.library.MangaTextRenderer
import com.eldetia.cosmoscreenimagetranslate.ui.library.OcrChunk
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlin.math.max
import kotlinx.coroutines.yield
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The library studio engine behind AdvancedImageTextProcessorWorker: detects and translates the
 * text of chapter pages into a cached session (DETECT), paints the cached translations over the
 * pages into translated_<chapter>.cbz (INPAINT), and re-cuts chapters (STITCH, SmartStitch.kt).
 */
class AdvancedImageTextProcessor(internal val context: Context) {

    /** The session of the last detection, read back by the detail screen. */
    val cacheFile: File get() = File(context.filesDir, "studio_translation_session.json")

    /**
     * ignoreUnknownKeys lets a session file that carries extra fields still decode in
     * pasteAndInpaint.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * One recognised block: its source text, its bounding box as recognition reported it, and the
     * translation, left empty when none came back for it.
     */
    @Serializable
    data class TextBox(
        val text: String,
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int,
        val translatedText: String = ""
    )

    /**
     * The boxes of one page, keyed by chapter id and by the page name (entry or file name) that
     * pasteAndInpaint matches against getPages.
     */
    @Serializable
    data class PageResult(val chapterId: Long, val pageName: String, val boxes: List<TextBox>)

    /**
     * The whole content of cacheFile; targetLanguage is read again when painting, and the defaults
     * let a file that lacks a field still decode.
     */
    @Serializable
    data class TranslationSession(
        val mangaRootUri: String = "",
        val sourceLanguage: String = "",
        val targetLanguage: String = "",
        val pages: List<PageResult> = emptyList(),
        val ocrChunks: List<OcrChunk> = emptyList()
    )

    /** One page of a chapter: an image of the chapter folder or an image entry of its zip/cbz. */
    inner class ChapterPage(val name: String, private val fileUri: Uri?, private val archiveUri: Uri?) {
        /**
         * For an archive page the zip is read again from its start until the entry called name, so
         * each call costs a pass over the archive up to that page. Returns null when the stream
         * can't be opened, no entry matches, or decoding fails or throws.
         */
        fun loadBitmap(grayscale: Boolean): Bitmap? {
            // The bitmap must be mutable because pasteAndInpaint wraps it in a Canvas, and a
            // Canvas cannot be built on an immutable bitmap.
            val options = BitmapFactory.Options().apply { inMutable = true }
            val bitmap = try {
                if (archiveUri != null) {
                    context.contentResolver.openInputStream(archiveUri)?.use { input ->
                        ZipInputStream(input).use { zip ->
                            generateSequence { zip.nextEntry }.firstOrNull { it.name == name }
                                ?.let { BitmapFactory.decodeStream(zip, null, options) }
                        }
                    }
                } else {
                    context.contentResolver.openInputStream(fileUri!!)?.use { BitmapFactory.decodeStream(it, null, options) }
                }
            } catch (e: Exception) {
                // Any read or decode error becomes null, so the caller skips that page.
                null
            } ?: return null
            // The grayscale copy is a new bitmap, so the decoded one is recycled once it has been
            // drawn.
            return if (grayscale) bitmap.toGrayscale().also { bitmap.recycle() } else bitmap
        }
    }

    /**
     * A chapter counts as an archive when its URL or its name ends in .zip or .cbz, ignoring case.
     */
    private fun isArchive(chapter: ChapterEntity): Boolean =
        listOf(".zip", ".cbz").any { chapter.url.endsWith(it, true) || chapter.name.endsWith(it, true) }

    /**
     * Matches on the extension only, ignoring case: PAGE01.JPG is an image, page01.jpg.txt is not.
     */
    private fun isImage(name: String): Boolean =
        listOf("jpg", "jpeg", "png", "webp", "gif").any { name.endsWith(".$it", true) }

    /** The chapter's pages in name order. */
    internal fun getPages(chapter: ChapterEntity): List<ChapterPage> {
        val uri = Uri.parse(chapter.url)
        return if (isArchive(chapter)) {
            val names = mutableListOf<String>()
            context.contentResolver.openInputStream(uri)?.use { input ->
                ZipInputStream(input).use { zip ->
                    generateSequence { zip.nextEntry }.filter { !it.isDirectory && isImage(it.name) }.forEach { names.add(it.name) }
                }
            }
            // Entry names are sorted as plain strings, so 10.png comes before 2.png unless the
            // names are zero-padded.
            names.sorted().map { ChapterPage(it, null, uri) }
        } else {
            // When fromTreeUri gives null, the chapter has no pages.
            val folder = DocumentFile.fromTreeUri(context, uri) ?: return emptyList()
            // Only files with an image extension are kept, sorted by name in the same string
            // order. The name!! below cannot fail, because a null name becomes "" and isImage
            // rejects it.
            folder.listFiles()
                .filter { it.isFile && isImage(it.name ?: "") }
                .sortedBy { it.name }
                .map { ChapterPage(it.name!!, it.uri, null) }
        }
    }

    /**
     * Draws the bitmap through a zero-saturation colour matrix into a new ARGB_8888 bitmap of the
     * same size. The source is left untouched for the caller to recycle.
     */
    internal fun Bitmap.toGrayscale(): Bitmap {
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) }
        Canvas(out).drawBitmap(this, 0f, 0f, paint)
        return out
    }

    /** Copies [file] into the manga folder under its own name, replacing one there, then deletes it. */
    internal fun saveToMangaFolder(file: File, mangaRootUri: String) {
        // Throws when the root URI gives no document tree, before the folder is changed.
        val folder = DocumentFile.fromTreeUri(context, Uri.parse(mangaRootUri))
            ?: throw IllegalStateException("Manga folder not found: $mangaRootUri")
        // An earlier output with the same name is deleted first, so the new file takes its place.
        folder.findFile(file.name)?.delete()
        val target = folder.createFile("application/octet-stream", file.name)
            ?: throw IllegalStateException("Cannot create ${file.name}")
        context.contentResolver.openOutputStream(target.uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
        // The staging copy is removed once copying returns; if copying throws, it stays behind.
        file.delete()
    }

    /**
     * Strips one trailing archive extension, case-sensitively, in the order shown. For example,
     * "Ch 5.cbz" gives "Ch 5", so the output is translated_Ch 5.cbz, while "Ch 5.CBZ" keeps its
     * whole name.
     */
    private fun baseName(chapter: ChapterEntity) =
        chapter.name.removeSuffix(".cbz").removeSuffix(".zip").removeSuffix(".cbr").removeSuffix(".rar")

    /**
     * Recognises the text of every page of the chapters (downscaled to at most [resolutionScale]
     * pixels on the longest side), translates it with the selected engine and stores the session in
     * [cacheFile], with the source text split into chunks of at most [chunkSize] characters.
     */
    suspend fun detectAndCopy(
        effectiveUriStr: String,
        chaptersToProcess: List<ChapterEntity>,
        sourceLanguage: String,
        targetLanguage: String,
        textLayoutMode: TextLayoutMode,
        preprocessingMode: ImagePreprocessingMode,
        resolutionScale: Float,
        chunkSize: Int,
        checkStop: suspend () -> Unit,
        onProgress: (String) -> Unit
    ) {
        // A fresh recognizer for this run, released in the finally block below; the
        // application-wide instance in CosmoApplication is not used here.
        val recognizer = UnifiedTextRecognitionService(context)
        val factory = TranslationServiceFactory(context)
        // Uses whichever engine type the factory reports as current; with none, the run fails
        // before any page is read.
        val translator = factory.createTranslationService(factory.getCurrentServiceType())
            ?: throw IllegalStateException("No translation engine is configured")
        val results = mutableListOf<PageResult>()
        val chunks = mutableListOf<OcrChunk>()
        try {
            // ensureReady sits inside try, so the engine and recognizer are still released if
            // preparing the language pair fails.
            translator.ensureReady(sourceLanguage, targetLanguage, null)
            chaptersToProcess.forEach { chapter ->
                val pages = getPages(chapter)
                // The chunk text is built per chapter, so one chunk never mixes two chapters.
                val chunk = StringBuilder()
                pages.forEachIndexed { index, page ->
                    yield()
                    checkStop()
                    onProgress("Detecting: ${chapter.name} ${index + 1}/${pages.size}")
                    // A page that fails to decode is skipped and gets no PageResult.
                    val bitmap = page.loadBitmap(false) ?: return@forEachIndexed
                    // Scale that brings the longest side down to resolutionScale pixels and never
                    // up. For example, 3000x2000 with 1500 gives 0.5 and a 1500x1000 input, while
                    // a 1000x800 page gives 1.25, which is capped to 1 so the page is used as is.
                    val factor = (resolutionScale / max(bitmap.width, bitmap.height)).coerceAtMost(1f)
                    val input = if (factor < 1f) {
                        Bitmap.createScaledBitmap(bitmap, (bitmap.width * factor).toInt(), (bitmap.height * factor).toInt(), true)
                    } else bitmap
                    val recognition = recognizer.processImage(
                        input,
                        RecognitionOptions(sourceLanguage = sourceLanguage, resolutionScale = factor.coerceAtMost(1f), textLayoutMode = textLayoutMode)
                    )
                    // The scaled copy and the decoded page are both recycled right after
                    // recognition; only the text and boxes are kept.
                    if (input !== bitmap) input.recycle()
                    bitmap.recycle()
                    val texts = recognition.mergedBlocks.map { it.text }
                    // One call per page when the engine supports batches, otherwise one call per
                    // block; a page with no text makes no call at all.
                    val translated = if (texts.isEmpty()) emptyList()
                        else if (translator.supportsBatchTranslation()) translator.translateBatch(texts, sourceLanguage, targetLanguage)
                        else texts.map { translator.translate(it, sourceLanguage, targetLanguage) }
                    // Translations are matched to blocks by index. A block with no translation at
                    // its index gets "", which pasteAndInpaint skips.
                    val boxes = recognition.mergedBlocks.mapIndexed { i, block ->
                        val box = block.boundingBox
                        TextBox(block.text, box.left, box.top, box.right, box.bottom, translated.getOrNull(i) ?: "")
                    }
                    results.add(PageResult(chapter.id, page.name, boxes))
                    // Each box becomes one line tagged with its page name, with newlines folded to
                    // spaces. A chunk is closed when the next line would push it past chunkSize:
                    // with chunkSize 100 and 60 characters held, a 50-character line starts a new
                    // chunk. A line longer than chunkSize still goes in, alone, because only a
                    // non-empty chunk is closed.
                    boxes.forEach { box ->
                        val line = "[${page.name}] ${box.text.replace('\n', ' ')}\n"
                        if (chunk.isNotEmpty() && chunk.length + line.length > chunkSize) {
                            // Chunk ids count up from 0 across all chapters of the run.
                            chunks.add(OcrChunk(chunks.size, chapter.name, chunk.toString().trimEnd()))
                            chunk.clear()
                        }
                        chunk.append(line)
                    }
                }
                // Flushes the chapter's last, partly filled chunk.
                if (chunk.isNotEmpty()) chunks.add(OcrChunk(chunks.size, chapter.name, chunk.toString().trimEnd()))
            }
        } finally {
            // This also runs when checkStop throws, so a stopped run still releases the engine and
            // recognizer; in that case no session is written.
            translator.close()
            recognizer.cleanup()
        }
        val session = TranslationSession(effectiveUriStr, sourceLanguage, targetLanguage, results, chunks)
        // The session file is overwritten, so only the latest detection is kept.
        cacheFile.writeText(json.encodeToString(TranslationSession.serializer(), session))
        onProgress("Detected ${results.sumOf { it.boxes.size }} text blocks")
    }

    /**
     * Paints the cached translations over the pages of each chapter (background filled, text in
     * [fontName], bold or not, fitted by [renderingMode]) and writes the result as
     * translated_<chapter>.cbz into the manga folder.
     */
    suspend fun pasteAndInpaint(
        chaptersToProcess: List<ChapterEntity>,
        mangaRootUriStr: String,
        fontName: String,
        renderingMode: OverlayRenderingMode,
        fixedSize: Float,
        isBold: Boolean,
        checkStop: suspend () -> Unit,
        onProgress: (String) -> Unit
    ) {
        // Painting needs the session written by an earlier detectAndCopy.
        if (!cacheFile.exists()) throw IllegalStateException("Detect text first")
        val session = json.decodeFromString(TranslationSession.serializer(), cacheFile.readText())
        // "Default" is the renderer's own face, komikax; the bold switch applies to every font.
        val font = mapOf("Komika" to R.font.komikax, "Anime Ace" to R.font.anime_ace, "Comic Neue" to R.font.comic_neue)[fontName] ?: R.font.komikax
        // One renderer serves every chapter; its cache is cleared once all chapters are done.
        val renderer = MangaTextRenderer(context, Typeface.create(ResourcesCompat.getFont(context, font), if (isBold) Typeface.BOLD else Typeface.NORMAL))
        chaptersToProcess.forEach { chapter ->
            val pageResults = session.pages.filter { it.chapterId == chapter.id }.associateBy { it.pageName }
            // A chapter with no detection results produces no output file.
            if (pageResults.isEmpty()) return@forEach
            val pages = getPages(chapter)
            val outputName = "translated_${baseName(chapter)}.cbz"
            // Staging uses the external cache directory when one exists, otherwise the internal
            // one.
            val staging = File(context.externalCacheDir ?: context.cacheDir, "inpaint_temp").apply { mkdirs() }
            val tempCbz = File(staging, outputName)
            ZipOutputStream(FileOutputStream(tempCbz)).use { zos ->
                pages.forEachIndexed { index, page ->
                    yield()
                    checkStop()
                    onProgress("Painting: ${chapter.name} ${index + 1}/${pages.size}")
                    // An undecodable page is left out of the archive, but index still advances, so
                    // the entry names show a gap.
                    val bitmap = page.loadBitmap(false) ?: return@forEachIndexed
                    val canvas = Canvas(bitmap)
                    // Only boxes with a non-blank translation are painted, each into its stored
                    // rectangle on the full page.
                    pageResults[page.name]?.boxes?.filter { it.translatedText.isNotBlank() }?.forEach { box ->
                        renderer.renderText(
                            canvas, box.translatedText, Rect(box.left, box.top, box.right, box.bottom), bitmap,
                            session.targetLanguage, renderingMode, fixedSize
                        )
                    }
                    // Entries are renamed by position, zero-padded to three digits: the eleventh
                    // page becomes 010.png, which keeps string order equal to page order.
                    zos.putNextEntry(ZipEntry("%03d.png".format(index)))
                    // PNG is lossless, so the quality argument has no effect here.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, zos)
                    zos.closeEntry()
                    bitmap.recycle()
                }
            }
            // Called only after the zip stream has closed, so the archive is complete before it is
            // copied.
            saveToMangaFolder(tempCbz, mangaRootUriStr)
        }
        renderer.clearCache()
    }
}
