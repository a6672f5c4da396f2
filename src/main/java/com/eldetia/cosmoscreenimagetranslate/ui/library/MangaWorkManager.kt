/*
 * Schedules the text-processing worker in one of three modes, DETECT, INPAINT or STITCH. Each mode
 * packs its settings and this instance's mangaId into input data, tags the request with
 * TAG_STUDIO_TASK and enqueues it under the single unique name GLOBAL_WORK_NAME with KEEP. As a
 * result, at most one such job is queued or running at a time across every manga.
 * textProcessorWorkInfo follows that same unique name, so it reports whichever job currently holds
 * it, and null when none is recorded.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.eldetia.cosmoscreenimagetranslate.core.ai.AdvancedImageTextProcessorWorker
import com.eldetia.cosmoscreenimagetranslate.ui.batch.ImagePreprocessingMode
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MangaWorkManager(
    private val workManager: WorkManager,
    private val mangaId: Long
) {
    companion object {
        const val TAG_STUDIO_TASK = "studio_task"
        /**
         * Shared by all instances whatever their mangaId, so starting work for one manga while
         * another manga's job is unfinished has no effect.
         */
        const val GLOBAL_WORK_NAME = "studio_text_processor_work"
        /**
         * This is the only input key kept as a constant; the other keys are literal strings that
         * must match what the worker reads.
         */
        const val KEY_TARGET_HEIGHT = "KEY_TARGET_HEIGHT"
    }

    // разворачиваем список и отдаем WorkInfo
    val textProcessorWorkInfo: Flow<WorkInfo?> = workManager
        .getWorkInfosForUniqueWorkFlow(GLOBAL_WORK_NAME)
        .map { it.firstOrNull() }

    fun enqueueOcr(
        selectedIds: LongArray,
        mangaUrl: String,
        sourceLang: String,
        targetLang: String,
        layoutMode: TextLayoutMode,
        preprocessingMode: ImagePreprocessingMode,
        resolutionScale: Float,
        chunkSize: Int
    ) {
        // Enum settings are sent by name, and mangaId is sent as a Long. Input data is limited to
        // 10240 bytes once serialized, so a very large selectedIds array makes building it fail.
        val data = workDataOf(
            "KEY_MODE" to "DETECT",
            "KEY_CHAPTER_IDS" to selectedIds,
            "KEY_MANGA_ROOT_URI" to mangaUrl,
            "KEY_SOURCE_LANG" to sourceLang,
            "KEY_TARGET_LANG" to targetLang,
            "KEY_TEXT_LAYOUT_MODE" to layoutMode.name,
            "KEY_PREPROCESSING" to preprocessingMode.name,
            "KEY_RESOLUTION_SCALE" to resolutionScale,
            "KEY_CHUNK_SIZE" to chunkSize,
            "mangaId" to mangaId
        )

        // The tag lets studio jobs be observed or cancelled as a group, separately from the unique
        // name.
        val request = OneTimeWorkRequestBuilder<AdvancedImageTextProcessorWorker>()
            .setInputData(data)
            .addTag(TAG_STUDIO_TASK)
            .build()

        // Under KEEP, calling this while a job is still enqueued or running drops the new request,
        // while a finished job is replaced.
        workManager.enqueueUniqueWork(GLOBAL_WORK_NAME, ExistingWorkPolicy.KEEP, request)
    }

    fun enqueueInpaint(
        selectedIds: LongArray,
        mangaUrl: String,
        fontName: String,
        renderingMode: OverlayRenderingMode,
        expansionFactor: Float,
        isBold: Boolean
    ) {
        // INPAINT sends no language keys; it sends only font and rendering settings besides the
        // chapters and the root URI.
        val data = workDataOf(
            "KEY_MODE" to "INPAINT",
            "KEY_CHAPTER_IDS" to selectedIds,
            "KEY_MANGA_ROOT_URI" to mangaUrl,
            "KEY_FONT_NAME" to fontName,
            "KEY_RENDERING_MODE" to renderingMode.name,
            "KEY_EXPANSION_FACTOR" to expansionFactor,
            "KEY_IS_BOLD" to isBold,
            "mangaId" to mangaId
        )

        val request = OneTimeWorkRequestBuilder<AdvancedImageTextProcessorWorker>()
            .setInputData(data)
            .addTag(TAG_STUDIO_TASK)
            .build()

        workManager.enqueueUniqueWork(GLOBAL_WORK_NAME, ExistingWorkPolicy.KEEP, request)
    }

    fun enqueueSmartStitch(
        selectedIds: LongArray,
        mangaUrl: String,
        targetHeight: Int,
        sourceLang: String
    ) {
        // STITCH sends the source language but no target language.
        val data = workDataOf(
            "KEY_MODE" to "STITCH",
            "KEY_CHAPTER_IDS" to selectedIds,
            "KEY_MANGA_ROOT_URI" to mangaUrl,
            "KEY_SOURCE_LANG" to sourceLang,
            KEY_TARGET_HEIGHT to targetHeight,
            "mangaId" to mangaId
        )

        val request = OneTimeWorkRequestBuilder<AdvancedImageTextProcessorWorker>()
            .setInputData(data)
            .addTag(TAG_STUDIO_TASK)
            .build()

        workManager.enqueueUniqueWork(GLOBAL_WORK_NAME, ExistingWorkPolicy.KEEP, request)
    }

    /**
     * Cancels whichever mode currently holds the unique name.
     */
    fun cancelTextProcessing() = workManager.cancelUniqueWork(GLOBAL_WORK_NAME)

    /**
     * Removes finished work records, so textProcessorWorkInfo can then emit null because the list
     * it reads is empty.
     */
    fun pruneWork() = workManager.pruneWork()
}
