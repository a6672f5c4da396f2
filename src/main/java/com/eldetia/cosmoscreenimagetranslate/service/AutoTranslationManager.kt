package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.eldetia.cosmoscreenimagetranslate.service.ocr.MergedBlockInfo
import com.eldetia.cosmoscreenimagetranslate.service.translation.DownloadNotificationHelper
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationService
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import com.eldetia.cosmoscreenimagetranslate.util.NetworkUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Manager class for handling auto translation functionality.
 * This class manages the auto translation job, scene change detection,
 * and screen capture logic in a modular way.
 */
class AutoTranslationManager(
    private val context: Context,
    private val lifecycleScope: CoroutineScope,
    private val captureScreen: suspend () -> Bitmap?,
    private val cleanupOverlay: () -> Unit,
    private val updateFloatingButtonIcon: (Boolean) -> Unit,
    private val screenTextRecognizer: ScreenTextRecognizer,
    private val uiManager: FloatingButtonUIManager,
    // Translation configuration access
    private val getTranslationService: () -> TranslationService?,
    private val getSourceLanguage: () -> String,
    private val getTargetLanguage: () -> String,
    private val getActualScaleFactor: (Bitmap) -> Number,
    private val applyPreprocessing: (Bitmap) -> Bitmap,
    private val getRenderingMode: () -> OverlayRenderingMode,
    private val getExpansionFactor: () -> Number,
) {
    private val TAG = "AutoTranslationManager"

    // Auto translation state
    private var isAutoTranslationActive = false
    private var autoTranslationJob: Job? = null
    private var autoTranslationScope: CoroutineScope? = null
    private var captureIntervalMs: Int = 5000

    // Scene detection
    private var previousFrameHash: Long? = null

    // Last successful translation, cached for restoring the overlay
    private var lastOriginalBlocks: List<MergedBlockInfo>? = null
    private var lastTranslatedBlocks: List<String>? = null

    // Threshold of different bits in hash to consider scenes different
    private val HASH_THRESHOLD = 2

    // Main thread handler for posting UI commands from background
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Calculate perceptual hash (aHash) using Luma grayscale approach for reliable scene change detection.
     */
    private fun calculateSimpleHash(bitmap: Bitmap): Long {
        try {
            val width = 8
            val height = 8
            // Shrinking to 8x8 leaves 64 samples, one per hash bit.
            val resized = Bitmap.createScaledBitmap(bitmap, width, height, true)
            val pixels = IntArray(width * height)
            resized.getPixels(pixels, 0, width, 0, 0, width, height)

            // RGB to Grayscale conversion using luma coefficients: 0.299R + 0.587G + 0.114B
            val grayPixels = IntArray(width * height)
            var sum = 0L
            for (i in pixels.indices) {
                val color = pixels[i]
                // The alpha byte is ignored, so only colour affects the hash.
                val r = (color shr 16) and 0xFF
                val g = (color shr 8) and 0xFF
                val b = color and 0xFF
                // Gray values fall in 0..255. For r=200, g=100, b=50 this is 59.8 + 58.7 + 5.7 =
                // 124.2, truncated to 124.
                val gray = (0.299 * r + 0.587 * g + 0.114 * b).toInt()
                grayPixels[i] = gray
                sum += gray
            }

            // Integer division truncates the mean. A sum of 8001 gives 125, not 125.02.
            val avg = sum / (width * height).toLong()
            var hash = 0L
            for (i in grayPixels.indices) {
                if (grayPixels[i] >= avg) {
                    // Pixel i sets bit i when it is at or above the mean. Sixty-four pixels fill
                    // exactly the 64 bits of the Long, so the shift never exceeds 63.
                    hash = hash or (1L shl i)
                }
            }
            resized.recycle()
            return hash
        } catch (e: Exception) {
            Log.e(TAG, "Error calculating hash: ${e.message}")
            // The current time stands in for a hash, so the frame will usually differ from the
            // previous one by more than the threshold and get processed.
            return System.currentTimeMillis()
        }
    }

    /** Process captured screen and show translation overlay */
    private suspend fun processScreenCaptureForAutoTranslation(screenBitmap: Bitmap) {
        var processedForRecycle: Bitmap? = null
        try {
            val performanceLogger = PerformanceLogger.getInstance()
            performanceLogger.startCaptureTiming()

            // Show auto translation loading on main thread
            withContext(Dispatchers.Main) {
                uiManager.setLoading(true)
            }

            // Start preprocessing timing
            performanceLogger.startPreprocessingTiming()
            val processedBitmap = applyPreprocessing(screenBitmap)
            performanceLogger.endPreprocessingTiming()
            // The preprocessed bitmap is recycled only when it differs from the capture. The
            // captured bitmap itself is never recycled here.
            val shouldRecycleProcessed = processedBitmap != screenBitmap
            if (shouldRecycleProcessed) processedForRecycle = processedBitmap

            // Text recognition
            performanceLogger.startTextRecognitionTiming()
            val recognized = screenTextRecognizer.recognizeText(
                processedBitmap,
                getSourceLanguage(),
                getActualScaleFactor(screenBitmap).toFloat(),
            )
            // When recognition finds nothing, the previous overlay is shown again and the cache is
            // kept.
            if (recognized == null) {
                Log.d(TAG, "No text detected in auto mode")
                withContext(Dispatchers.Main) {
                    uiManager.setAutoTranslationOverlayVisibility(true)
                }
            } else {
                val textLines = recognized.first
                val mergedBlocks = recognized.second

                performanceLogger.endTextRecognitionTiming(textLines.size, mergedBlocks.size)

                if (mergedBlocks.isEmpty()) {
                    Log.d(TAG, "No text blocks to translate in auto mode")
                    withContext(Dispatchers.Main) {
                        uiManager.setAutoTranslationOverlayVisibility(true)
                    }
                } else {
                    // Filter out blocks with only 1 character
                    val filteredBlocks = mergedBlocks.filter { it.text.trim().length > 1 }
                    if (filteredBlocks.isEmpty()) {
                        Log.d(TAG, "No text blocks remaining after filtering 1-character blocks")
                        withContext(Dispatchers.Main) {
                            uiManager.setAutoTranslationOverlayVisibility(true)
                        }
                        // Returning here still runs the finally block, so the loading indicator is
                        // hidden.
                        return
                    }

                    // Create download progress listener for auto translate
                    val progressListener = DownloadNotificationHelper.createListener(context, lifecycleScope)

                    // Ensure the translation model is ready, reporting download progress
                    getTranslationService()?.ensureReady(getSourceLanguage(), getTargetLanguage(), progressListener)

                    // Sort blocks into reading order
                    val sortedByColumn = filteredBlocks.sortedWith(ReadingOrderComparator)

                    // Translate blocks
                    performanceLogger.startTranslationTiming()
                    val translations = screenTextRecognizer.translateBlocks(
                        sortedByColumn,
                        getTranslationService(),
                        getSourceLanguage(),
                        getTargetLanguage(),
                    )
                    performanceLogger.endTranslationTiming(sortedByColumn.size)

                    // Failed blocks are recognised only by the "Error:" prefix in their returned
                    // text.
                    val hasError = translations.any { it.startsWith("Error:") }
                    // An empty result list does not count as all failed.
                    val allFailed = translations.isNotEmpty() && translations.all { it.startsWith("Error:") }
                    if (hasError) {
                        val errorOutput = translations.find { it.startsWith("Error:") }
                        if (errorOutput != null) {
                            NetworkUtils.checkAndShowTranslationErrorToast(context, errorOutput)
                        }
                    }

                    // When every block fails, the overlay and cache are left untouched, and the
                    // previous translation stays in place.
                    if (allFailed) {
                        Log.w(TAG, "All translation blocks failed (e.g. offline). Keeping manga screen clean.")
                        return
                    }

                    // Log first few translations
                    Log.d(TAG, "Translated blocks count: ${translations.size}")
                    translations.take(3).forEachIndexed { index, translation ->
                        Log.d(TAG, "Translated block $index: '$translation'")
                    }

                    // Show overlay on main thread
                    withContext(Dispatchers.Main) {
                        // Cache the blocks and translations so we can restore when scene goes static
                        lastOriginalBlocks = sortedByColumn
                        // Both cache fields are written on the main thread, the same thread the
                        // skip branch reads them on, so they stay a matching pair.
                        lastTranslatedBlocks = translations
                        uiManager.showAutoTranslationOverlay(
                            sortedByColumn,
                            translations,
                            getRenderingMode(),
                            getExpansionFactor().toFloat(),
                        )

                        // Show if previously hidden
                        uiManager.setAutoTranslationOverlayVisibility(true)
                        Log.d(TAG, "Auto translation overlay displayed and cached")
                        performanceLogger.endTotalTiming()
                    }
                }
            }

            // Recycle intermediate preprocessed bitmap
            if (shouldRecycleProcessed && !processedBitmap.isRecycled) {
                try {
                    processedBitmap.recycle()
                    Log.d(TAG, "Recycled processed bitmap")
                } catch (e: Exception) {
                    Log.e(TAG, "Error recycling bitmap: ${e.message}")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error processing screen capture for auto translation: ${e.message}")
        } finally {
            processedForRecycle?.let { if (!it.isRecycled) it.recycle() }
            // Hide auto translation loading on any completion path
            withContext(Dispatchers.Main) {
                uiManager.setLoading(false)
            }
        }
    }

    /** Check if the new screen capture should be processed based on scene changes
     * Returns true if the screen has changed significantly
     */
    private fun shouldProcessNewFrame(screenBitmap: Bitmap): Boolean {
        val newHash = calculateSimpleHash(screenBitmap)
        val previousHash = previousFrameHash
        // The stored hash is replaced before comparing. Each capture is therefore compared with
        // the one just before it, even when that one was skipped, not with the last translated
        // frame.
        previousFrameHash = newHash

        // The first capture after start or cleanup has nothing to compare against, so it is always
        // processed.
        if (previousHash == null) {
            return true
        }

        // This is the Hamming distance between the two hashes. Three differing bits gives 3 > 2,
        // so the frame is processed; two differing bits means it is skipped.
        val diff = (newHash xor previousHash).countOneBits()
        Log.d(TAG, "Scene change detection: distance=$diff, threshold=$HASH_THRESHOLD")

        return diff > HASH_THRESHOLD
    }

    /** Cleanup resources */
    fun cleanup() {
        stopAutoTranslation()
        mainHandler.removeCallbacksAndMessages(null)
        previousFrameHash = null
        lastOriginalBlocks = null
        lastTranslatedBlocks = null
        Log.d(TAG, "Auto translation manager cleaned up")
    }

    /** Update the capture interval in milliseconds */
    fun setCaptureInterval(intervalMs: Int) {
        // Intervals below 3000 ms are raised to 3000. For example, 1000 becomes 3000, while 7000
        // is kept.
        captureIntervalMs = if (intervalMs < 3000) 3000 else intervalMs
        Log.d(TAG, "Auto translation interval set to: $captureIntervalMs ms")
    }

    /** Get current capture interval in seconds */
    fun getCaptureIntervalSeconds(): Int = captureIntervalMs / 1000

    /** Check if auto translation is currently active */
    fun isActive(): Boolean = isAutoTranslationActive

    /** Start auto translation */
    fun startAutoTranslation() {
        // This guard keeps a second loop from starting on top of a running one.
        if (isAutoTranslationActive) {
            Log.d(TAG, "Auto translation is already active")
            return
        }

        isAutoTranslationActive = true
        updateFloatingButtonIcon(true)

        // Reset auto-translation state
        previousFrameHash = null
        lastOriginalBlocks = null
        lastTranslatedBlocks = null

        // Create a new scope for this auto translation session
        autoTranslationScope = CoroutineScope(Dispatchers.Default)
        // The loop runs in its own scope on Dispatchers.Default, apart from lifecycleScope, so
        // stopping cancels only this session.
        autoTranslationJob = autoTranslationScope?.launch {
            try {
                Log.d(TAG, "Starting auto translation with interval: $captureIntervalMs ms")
                // Both the coroutine state and the flag are checked, so clearing the flag in
                // stopAutoTranslation also ends the loop at the next check.
                while (isActive && isAutoTranslationActive) {
                    // Show loading indicator while capturing + processing
                    withContext(Dispatchers.Main) {
                        // Loading is shown before the delay and capture, and
                        // processScreenCaptureForAutoTranslation hides it in its finally block.
                        uiManager.setLoading(true)
                    }
                    // Small wait for the UI to update before capture
                    delay(150)

                    // Capture current screen
                    val bitmap = captureScreen()
                    // A failed capture does not end the loop; it waits for the next interval and
                    // tries again.
                    if (bitmap == null) {
                        Log.e(TAG, "Failed to capture screen - bitmap is null")
                        withContext(Dispatchers.Main) {
                            uiManager.setAutoTranslationOverlayVisibility(true)
                        }
                    } else {
                        try {
                            // This call also records the new hash, so the next capture is compared
                            // with this one.
                            if (shouldProcessNewFrame(bitmap)) {
                                Log.d(TAG, "Screen changed, processing new frame")
                                processScreenCaptureForAutoTranslation(bitmap)
                            } else {
                                Log.d(TAG, "Skipping translation: Screen has not changed significantly. Restoring cache.")
                                withContext(Dispatchers.Main) {
                                    // The cached overlay is restored only when both lists exist,
                                    // which means only after a successful translation in this
                                    // session.
                                    lastOriginalBlocks?.let { ob ->
                                        lastTranslatedBlocks?.let { ot ->
                                            uiManager.showAutoTranslationOverlay(ob, ot, getRenderingMode(), getExpansionFactor().toFloat())
                                            uiManager.setAutoTranslationOverlayVisibility(true)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "Error processing frame: ${e.message}")
                            withContext(Dispatchers.Main) {
                                uiManager.setAutoTranslationOverlayVisibility(true)
                            }
                        }
                    }
                    // Wait before the next capture
                    delay(captureIntervalMs.toLong())
                }
            } catch (e: Exception) {
                Log.e(TAG, "Critical error in auto translation loop: ${e.message}", e)
            } finally {
                // Hide overlay and loading indicator when the loop ends for any reason
                withContext(Dispatchers.Main) {
                    uiManager.setAutoTranslationOverlayVisibility(false)
                    uiManager.setLoading(false)
                }
                isAutoTranslationActive = false
                updateFloatingButtonIcon(false)
            }
        }

        Log.d(TAG, "Auto translation started")
    }

    /** Stop auto translation */
    fun stopAutoTranslation() {
        if (!isAutoTranslationActive) {
            Log.d(TAG, "Auto translation is not active")
            return
        }

        // The flag is cleared before cancelling, so a loop iteration that is still running fails
        // its loop condition.
        isAutoTranslationActive = false
        updateFloatingButtonIcon(false)

        // Ensure loading indicator is hidden immediately on stop
        uiManager.setLoading(false)

        // Cancel the auto translation job
        autoTranslationJob?.cancel()
        autoTranslationJob = null
        // Cancelling the scope as well ensures anything else launched in it stops too.
        autoTranslationScope?.cancel()
        autoTranslationScope = null

        // Remove overlay on main thread
        mainHandler.post {
            cleanupOverlay()
        }

        Log.d(TAG, "Auto translation stopped")
    }

    /** Trigger a single immediate capture and processing for auto translate */
    suspend fun triggerImmediateCapture() {
        // Only allow immediate capture if auto translate is active
        if (!isAutoTranslationActive) return

        Log.d(TAG, "Triggering immediate screen capture")

        withContext(Dispatchers.Main) {
            // The overlay is hidden so the capture shows the screen without it, and the delay
            // below gives the view time to update.
            uiManager.setAutoTranslationOverlayVisibility(false)
        }

        // Small delay for UI update (hide overlay)
        delay(150)

        val bitmap = captureScreen()
        if (bitmap == null) {
            Log.e(TAG, "Failed to capture screen immediately - bitmap is null")
            withContext(Dispatchers.Main) {
                uiManager.setAutoTranslationOverlayVisibility(true)
            }
            return
        }

        // An immediate capture skips scene detection and leaves previousFrameHash unchanged. It
        // runs on the caller's coroutine, not inside the auto translation loop.
        processScreenCaptureForAutoTranslation(bitmap)

        Log.d(TAG, "Immediate screen capture completed")
    }
}
