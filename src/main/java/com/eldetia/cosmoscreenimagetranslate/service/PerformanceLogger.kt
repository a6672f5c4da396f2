/*
 * Records wall-clock timestamps for the stages of one translation run (capture, preprocessing,
 * text recognition, translation and overlay preparation). It logs each stage's duration as the
 * stage ends, then builds a summary that gives each stage's share of the total. getInstance hands
 * out one shared object, so all callers write to the same timing fields. Calls are expected in
 * order: startCaptureTiming first, each stage's start before its end, and endTotalTiming last. A
 * stage that was never timed in the current run still reports its timestamps from an earlier run,
 * or zero if it was never timed at all.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import android.util.Log

/**
 * Utility class for tracking and logging performance metrics
 * of the translation pipeline
 */
class PerformanceLogger {
    private val TAG = "PerformanceLogger"
    
    // Timing variables
    private var captureStartTime: Long = 0
    private var preprocessingStartTime: Long = 0
    private var preprocessingEndTime: Long = 0
    private var textRecognitionStartTime: Long = 0
    private var textRecognitionEndTime: Long = 0
    private var translationStartTime: Long = 0
    private var translationEndTime: Long = 0
    private var overlayPrepStartTime: Long = 0
    private var overlayPrepEndTime: Long = 0
    private var totalEndTime: Long = 0
    
    // Statistics
    private var textBlockCount: Int = 0
    private var mergedBlockCount: Int = 0
    
    companion object {
        /**
         * Holds the shared logger, which stays null until getInstance is first called.
         */
        private var instance: PerformanceLogger? = null
        
        /**
         * Builds the instance on the first call and returns that same object on every later call.
         */
        fun getInstance(): PerformanceLogger {
            if (instance == null) {
                instance = PerformanceLogger()
            }
            return instance!!
        }
    }
    
    /**
     * Start timing for the entire capture process
     */
    fun startCaptureTiming() {
        captureStartTime = System.currentTimeMillis()
        // Only the block counts are cleared here. Stage timestamps keep their old values until
        // each stage's start and end calls overwrite them.
        resetCounters()
        Log.d(TAG, "Starting screen capture and translation process")
    }
    
    /**
     * Start timing for image preprocessing
     */
    fun startPreprocessingTiming() {
        preprocessingStartTime = System.currentTimeMillis()
        Log.d(TAG, "Starting image preprocessing")
    }
    
    /**
     * End timing for image preprocessing
     */
    fun endPreprocessingTiming() {
        preprocessingEndTime = System.currentTimeMillis()
        // A negative value here means endPreprocessingTiming ran without a matching start in this
        // run, because the start time still holds an older or zero value.
        val duration = preprocessingEndTime - preprocessingStartTime
        Log.d(TAG, "Image preprocessing completed in $duration ms")
    }
    
    /**
     * Start timing for text recognition
     */
    fun startTextRecognitionTiming() {
        textRecognitionStartTime = System.currentTimeMillis()
        Log.d(TAG, "Starting text recognition")
    }
    
    /**
     * End timing for text recognition
     */
    fun endTextRecognitionTiming(textBlocks: Int, mergedBlocks: Int) {
        textRecognitionEndTime = System.currentTimeMillis()
        val duration = textRecognitionEndTime - textRecognitionStartTime
        
        // Stores both counts for the summary line in endTotalTiming. They are replaced on each
        // call, not added to.
        textBlockCount = textBlocks
        mergedBlockCount = mergedBlocks
        
        Log.d(TAG, "Text recognition completed in $duration ms. Recognized $textBlocks text blocks, merged into $mergedBlocks blocks")
    }
    
    /**
     * Start timing for translation
     */
    fun startTranslationTiming() {
        translationStartTime = System.currentTimeMillis()
        Log.d(TAG, "Starting translation")
    }
    
    /**
     * End timing for translation
     */
    fun endTranslationTiming(blockCount: Int) {
        translationEndTime = System.currentTimeMillis()
        val duration = translationEndTime - translationStartTime
        Log.d(TAG, "Translation completed in $duration ms for $blockCount blocks")
    }
    
    /**
     * Start timing for overlay preparation
     */
    fun startOverlayPrepTiming() {
        overlayPrepStartTime = System.currentTimeMillis()
        Log.d(TAG, "Starting overlay preparation")
    }
    
    /**
     * End timing for overlay preparation
     */
    fun endOverlayPrepTiming() {
        overlayPrepEndTime = System.currentTimeMillis()
        val duration = overlayPrepEndTime - overlayPrepStartTime
        Log.d(TAG, "Overlay preparation completed in $duration ms")
    }
    
    /**
     * Finish timing and generate summary report
     */
    fun endTotalTiming() {
        totalEndTime = System.currentTimeMillis()
        // The total is measured from startCaptureTiming, so it includes the gaps between stages.
        // For that reason the stage percentages can add up to less than 100.
        val totalDuration = totalEndTime - captureStartTime
        
        // Each duration is recomputed from the stored start and end fields rather than from the
        // values logged earlier, so it reflects the latest pair of calls for that stage.
        val preprocessingDuration = preprocessingEndTime - preprocessingStartTime
        val ocrDuration = textRecognitionEndTime - textRecognitionStartTime
        val translationDuration = translationEndTime - translationStartTime
        val overlayPrepDuration = overlayPrepEndTime - overlayPrepStartTime
        
        val perfData = StringBuilder()
        perfData.appendLine("=== TRANSLATION PERFORMANCE SUMMARY ===")
        perfData.appendLine("Total process time: $totalDuration ms")
        perfData.appendLine("Preprocessing: $preprocessingDuration ms (${calculatePercentage(preprocessingDuration, totalDuration)}%)")
        perfData.appendLine("Text recognition: $ocrDuration ms (${calculatePercentage(ocrDuration, totalDuration)}%)")
        perfData.appendLine("Translation: $translationDuration ms (${calculatePercentage(translationDuration, totalDuration)}%)")
        perfData.appendLine("Overlay preparation: $overlayPrepDuration ms (${calculatePercentage(overlayPrepDuration, totalDuration)}%)")
        perfData.appendLine("Text blocks: $textBlockCount, Merged blocks: $mergedBlockCount")
        perfData.append("======================================")
        
        // The summary is logged at info level, while the per-stage messages use debug.
        Log.i(TAG, perfData.toString())
    }
    
    // Calculate percentages safely (avoid division by zero)
    private fun calculatePercentage(duration: Long, total: Long): Int {
        // The result is truncated, not rounded. For example, duration 333 and total 1000 give
        // 33.3, which becomes 33. A total of zero or less returns 0 instead of dividing.
        return if (total > 0) (duration.toDouble() / total * 100).toInt() else 0
    }
    
    /**
     * Reset block counters
     */
    private fun resetCounters() {
        // Called only from startCaptureTiming, so the counts start at zero for each new run.
        textBlockCount = 0
        mergedBlockCount = 0
    }
}
