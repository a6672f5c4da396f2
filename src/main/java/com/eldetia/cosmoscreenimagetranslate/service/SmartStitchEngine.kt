/*
 * Stitches the input images top to bottom into one running strip and slices it into pages of about
 * targetHeight pixels, writing each page as a numbered JPEG into a zip file in the cache
 * directory. Before each cut, ML Kit text recognition (chosen by sourceLang) scans a band around
 * the target line; if a text block straddles the line, the cut moves just above the topmost such
 * block so that text is not split between pages. The strip carried from one image to the next is
 * the only state held across loop iterations. Returns the zip file, or null if an exception
 * escapes.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.Log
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
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.documentfile.provider.DocumentFile

class SmartStitchEngine(private val context: Context) {
    private val TAG = "SmartStitchEngine"

    suspend fun stitchAndNormalize(
        inputFiles: List<DocumentFile>,
        targetHeight: Int,
        sourceLang: String,
        outputName: String,
        onProgress: (String) -> Unit
    ): File? = withContext(Dispatchers.IO) {
        // The recognizer is chosen by language code or name, case-insensitively; any other value
        // falls back to the Latin default options. It is closed in the finally block.
        val recognizer = when (sourceLang.lowercase()) {
            "zh", "chinese" -> TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
            "ja", "japanese" -> TextRecognition.getClient(JapaneseTextRecognizerOptions.Builder().build())
            "ko", "korean" -> TextRecognition.getClient(KoreanTextRecognizerOptions.Builder().build())
            else -> TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        }
        // The cache folder is shared across calls, so reusing an outputName overwrites the earlier
        // zip.
        val tempDir = File(context.cacheDir, "stitch_temp").apply { mkdirs() }
        val finalOutputFile = File(tempDir, outputName)
        var globalPageCount = 0
        try {
            ZipOutputStream(FileOutputStream(finalOutputFile)).use { zipOut ->
                var accumulatedStrip: Bitmap? = null

                for ((index, file) in inputFiles.withIndex()) {
                    onProgress("Processing: ${index + 1}/${inputFiles.size}")
                    // Files that cannot be opened or decoded are skipped, but they still count in
                    // the progress text.
                    val newChunk = loadBitmap(file) ?: continue

                    var stitched = if (accumulatedStrip == null) {
                        newChunk
                    } else {
                        // A narrower image is drawn at the left edge, so its right side stays
                        // unpainted in the wider canvas.
                        val w = max(accumulatedStrip.width, newChunk.width)
                        val h = accumulatedStrip.height + newChunk.height
                        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bmp)
                        canvas.drawBitmap(accumulatedStrip, 0f, 0f, null)
                        canvas.drawBitmap(newChunk, 0f, accumulatedStrip.height.toFloat(), null)

                        // Both sources are now drawn into bmp, so they are recycled here.
                        accumulatedStrip.recycle()
                        newChunk.recycle()
                        bmp
                    }
                    accumulatedStrip = stitched

                    // A cut happens only when the strip is taller than targetHeight + 400, so the
                    // search band always fits. With target 2000, a 3000 px strip gets cut near
                    // 2000, and the leftover of about 1000 px waits for the next image.
                    while (stitched.height > targetHeight + BACKTRACK_RANGE) {

                        // The search band covers targetHeight ± 400, e.g. rows 1600 to 2400 for
                        // target 2000. The start is clamped to 0 when the target is under 400.
                        val safeStartY = max(0, targetHeight - BACKTRACK_RANGE)
                        val safeEndY = min(stitched.height, targetHeight + BACKTRACK_RANGE)
                        val safeHeight = safeEndY - safeStartY

                        val searchBitmap = Bitmap.createBitmap(stitched, 0, safeStartY, stitched.width, safeHeight)

                        // A recognition failure is treated as "no text", which leads to a plain
                        // cut at targetHeight. Tasks.await blocks this IO thread until the result
                        // arrives.
                        val visionText: Text? = try {
                            Tasks.await(recognizer.process(InputImage.fromBitmap(searchBitmap, 0)))
                        } catch (e: Exception) {
                            null
                        }
                        searchBitmap.recycle()

                        var bestSafeY: Int? = null
                        var minTop = Int.MAX_VALUE

                        if (visionText != null) {
                            for (block in visionText.textBlocks) {
                                val box = block.boundingBox ?: continue

                                // Box coordinates are relative to the band, so safeStartY maps
                                // them back onto the strip.
                                val globalTop = box.top + safeStartY
                                val globalBottom = box.bottom + safeStartY

                                // Among blocks crossing the target line, cut just above the topmost one
                                if (globalTop < targetHeight && globalBottom > targetHeight && box.top < minTop) {
                                    minTop = box.top
                                    // The cut goes 15 px above the block. With band start 1600 and
                                    // box.top 350, the cut is at 1950 - 15 = 1935.
                                    bestSafeY = globalTop - 15
                                }
                            }
                        }
                        // When no block crosses the target line, the cut falls exactly at
                        // targetHeight.
                        val cutY = bestSafeY ?: targetHeight

                        val topPart = Bitmap.createBitmap(stitched, 0, 0, stitched.width, cutY)
                        // This gives names 000.jpg, 001.jpg, and so on, so the names sort in page
                        // order.
                        val fileNameInZip = String.format("%03d.jpg", globalPageCount++)

                        zipOut.putNextEntry(ZipEntry(fileNameInZip))
                        topPart.compress(Bitmap.CompressFormat.JPEG, 90, zipOut)
                        zipOut.closeEntry()
                        topPart.recycle()
                        // The part below the cut becomes the new strip and is checked again by the
                        // while loop.
                        val remainingHeight = stitched.height - cutY
                        if (remainingHeight > 0) {
                            val bottomPart = Bitmap.createBitmap(stitched, 0, cutY, stitched.width, remainingHeight)
                            stitched.recycle()

                            stitched = bottomPart
                            accumulatedStrip = bottomPart

                        } else {
                            accumulatedStrip = null
                            stitched.recycle()
                            break
                        }
                    }
                }

                // Whatever is left after the last image becomes the final page, however short it
                // is.
                if (accumulatedStrip != null) {
                    val fileNameInZip = String.format("%03d.jpg", globalPageCount++)
                    zipOut.putNextEntry(ZipEntry(fileNameInZip))
                    accumulatedStrip.compress(Bitmap.CompressFormat.JPEG, 90, zipOut)
                    zipOut.closeEntry()
                    accumulatedStrip.recycle()
                }
            }
            return@withContext finalOutputFile

        } catch (e: Exception) {
            Log.e(TAG, "Smart Stitch failed: ${e.message}")
            return@withContext null
        } finally {
            recognizer.close()
        }
    }

    /**
     * Returns null when the stream cannot be opened or decoded. The image is decoded at full size.
     */
    private fun loadBitmap(file: DocumentFile): Bitmap? {
        return try {
            context.contentResolver.openInputStream(file.uri)?.use {
                BitmapFactory.decodeStream(it)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Cannot open ${file.uri}: ${e.message}")
            null
        }
    }

    companion object {
        /**
         * Half the height of the search band, and also the slack above targetHeight that the strip
         * must exceed before a cut.
         */
        private const val BACKTRACK_RANGE = 400
    }
}
