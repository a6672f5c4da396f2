/*
 * Turns WorkInfo updates from a background task into progress text on the view model. While
 * running, it shows the worker's progress message. On success it dispatches on the output mode to
 * inpaint handling, a chapter refresh or the OCR popup; on failure it shows an error. Either final
 * message is cleared after three seconds. The shared BooleanRef means only the first non-null
 * update is checked for an already-finished task.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import androidx.work.WorkInfo

class ObserveWorkProgressCollector(
    private val hasHandledInitialState: Ref.BooleanRef,
    private val viewModel: MangaDetailViewModel
) : FlowCollector<WorkInfo?> {
    override suspend fun emit(workInfo: WorkInfo?) {
        if (workInfo == null) return

        val state: WorkInfo.State = workInfo.state

        // Ignore a task that had already finished when observation started
        if (!hasHandledInitialState.element) {
            hasHandledInitialState.element = true
            // Without this, a task that finished earlier would rerun its success or failure
            // handling as soon as observation begins.
            if (state.isFinished) return
        }

        when (state) {
            WorkInfo.State.RUNNING -> viewModel._advancedTaskProgress.value = workInfo.progress.getString("KEY_PROGRESS") ?: "Processing..."
            WorkInfo.State.SUCCEEDED -> {
                viewModel._advancedTaskProgress.value = "Task complete!"

                when (workInfo.outputData.getString("KEY_MODE")) {
                    "INPAINT" -> viewModel.onInpaintSuccess()
                    "STITCH" -> viewModel.refreshChapters()
                    else -> viewModel.loadCachedOcrResults(true)
                }

                delay(3000)
                viewModel._advancedTaskProgress.value = null
            }
            WorkInfo.State.FAILED -> {
                viewModel._advancedTaskProgress.value = "Task failed"
                delay(3000)
                viewModel._advancedTaskProgress.value = null
            }
            else -> Unit
        }
    }
}
