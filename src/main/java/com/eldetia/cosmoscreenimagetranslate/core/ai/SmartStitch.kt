/*
 * Re-cuts each chapter's pages into a new CBZ of slices near targetHeight, using ML Kit text
 * recognition to move each cut above any text block that crosses the target line. Pages are loaded
 * in order and appended below the leftover strip from earlier cuts. The strip is cut while it
 * exceeds targetHeight plus a 500-pixel overlap. Each slice is written as a numbered JPEG entry
 * into a cache file that is then passed to saveToMangaFolder. One recognizer serves all chapters
 * and is closed at the end.
 */
package com.eldetia.cosmoscreenimagetranslate.core.ai

import android.graphics.Bitmap
import android.net.Uri
import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.min
import kotlinx.coroutines.yield
import androidx.documentfile.provider.DocumentFile

internal suspend fun AdvancedImageTextProcessor.smartStitch(
    sourceLang: String,
    mangaRootUri: String,
    chapters: List<ChapterEntity>,
    onProgress: (String) -> Unit,
    checkPause: suspend () -> Unit,
    targetHeight: Int
) {
    // Only "zh", "ja" and "ko", compared in lowercase, get script-specific models; any other code
    // uses the Latin recognizer.
    val options = when (sourceLang.lowercase()) {
        "zh" -> ChineseTextRecognizerOptions.Builder().build()
        "ja" -> JapaneseTextRecognizerOptions.Builder().build()
        "ko" -> KoreanTextRecognizerOptions.Builder().build()
        else -> TextRecognizerOptions.DEFAULT_OPTIONS
    }
    val recognizer = TextRecognition.getClient(options)

    // The !! throws before any chapter is processed if the tree URI cannot be resolved.
    val pRoot = DocumentFile.fromTreeUri(context, Uri.parse(mangaRootUri))!!

    try {
        chapters.forEach { chapter ->
            onProgress("Stitching: ${chapter.name}")

            val pages = getPages(chapter)
            // A chapter with no pages is skipped before its old stitched output is deleted, so
            // that output stays.
            if (pages.isEmpty()) return@forEach

            // Each suffix is removed once, in this order; for example, "ch1.cbz" gives
            // "stitched_ch1.cbz".
            val baseName = chapter.name.removeSuffix(".cbz").removeSuffix(".zip").removeSuffix(".cbr").removeSuffix(".rar")
            val outputFileName = "stitched_$baseName.cbz"
            pRoot.findFile(outputFileName)?.delete()

            val stagingDir = File(context.externalCacheDir, "stitch_temp").apply { mkdirs() }
            val tempCbz = File(stagingDir, outputFileName)

            ZipOutputStream(FileOutputStream(tempCbz)).use { zos ->
                var outputIndex = 0

                // writePage recycles the bitmap it is given, so callers must not touch it
                // afterwards; entries are named 000.jpg, 001.jpg, and so on.
                fun writePage(bmp: android.graphics.Bitmap) {
                    zos.putNextEntry(ZipEntry("%03d.jpg".format(outputIndex++)))
                    bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, zos)
                    zos.closeEntry()
                    bmp.recycle()
                }

                // Holds the uncut strip left below the last cut, carried over to be joined with
                // the next page.
                var carry: android.graphics.Bitmap? = null
                val overlap = 500

                pages.forEach { page ->
                    yield()
                    checkPause()

                    // A page whose bitmap fails to load is skipped, and the carried strip waits
                    // for the next page.
                    var current = page.loadBitmap(false) ?: return@forEach

                    // The joined bitmap takes the wider width, so a narrower part leaves unfilled
                    // pixels on its right.
                    carry?.let { existing ->
                        val combined = Bitmap.createBitmap(
                            maxOf(existing.width, current.width),
                            existing.height + current.height,
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = android.graphics.Canvas(combined)
                        canvas.drawBitmap(existing, 0f, 0f, null)
                        canvas.drawBitmap(current, 0f, existing.height.toFloat(), null)
                        existing.recycle()
                        current.recycle()
                        current = combined
                    }

                    // With targetHeight 2000 and a 3000-pixel strip, 3000 > 2500, so a cut is made
                    // and OCR scans rows 1500 to 2500.
                    while (current.height > targetHeight + overlap) {
                        val safeEnd = min(targetHeight + overlap, current.height)
                        // Clamped to 0 when targetHeight is below the overlap.
                        val startY = (targetHeight - overlap).coerceAtLeast(0)
                        val slice = android.graphics.Bitmap.createBitmap(current, 0, startY, current.width, safeEnd - startY)
                        val grayScaledSlice = slice.toGrayscale()
                        slice.recycle()

                        // Tasks.await blocks this thread until OCR finishes; box coordinates are
                        // relative to the slice, hence the added startY.
                        val result: Text = Tasks.await(recognizer.process(InputImage.fromBitmap(grayScaledSlice, 0)))
                        grayScaledSlice.recycle()

                        // Topmost text block crossing the target line; the cut goes just above it so no text is split.
                        val frontier = result.textBlocks
                            .filter { (it.boundingBox?.top ?: 0) + startY < targetHeight &&
                                    (it.boundingBox?.bottom ?: 0) + startY > targetHeight }
                            .minByOrNull { it.boundingBox?.top ?: 0 }

                        // Example: a block top of 300 with startY 1500 gives cutY 1790; with no
                        // crossing block, the cut falls exactly at targetHeight.
                        val cutY = frontier?.let { it.boundingBox!!.top + startY - 10 } ?: targetHeight

                        writePage(
                            android.graphics.Bitmap.createBitmap(current, 0, 0, current.width, cutY)
                        )

                        val remaining = current.height - cutY
                        if (remaining > 0) {
                            val next = android.graphics.Bitmap.createBitmap(current, 0, cutY, current.width, remaining)
                            current.recycle()
                            current = next
                        } else {
                            current.recycle()
                            carry = null
                            return@forEach
                        }
                    }

                    // A strip no taller than targetHeight plus the overlap is kept for the next
                    // page rather than written.
                    carry = current
                }

                // The final remainder becomes the last entry, however short it is.
                carry?.let {
                    writePage(it)
                }
            }

            saveToMangaFolder(tempCbz, mangaRootUri)
        }
    } finally {
        // Runs even if a chapter throws, so the recognizer is released on every exit.
        recognizer.close()
    }
}
