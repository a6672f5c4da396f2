package com.eldetia.cosmoscreenimagetranslate.core.ai

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * The one background task slot shared by the batch service and the studio worker, with a global
 * pause flag that both check between items.
 */
object StudioTaskManager {

    enum class TaskType { BATCH, STUDIO }

    data class ActiveTask(val type: TaskType, val mangaId: Long? = null)

    private val _activeTask = MutableStateFlow<ActiveTask?>(null)
    val activeTask: StateFlow<ActiveTask?> = _activeTask.asStateFlow()

    private val _isPaused = MutableStateFlow(false)
    val isPaused: StateFlow<Boolean> = _isPaused.asStateFlow()

    // A new task starts unpaused.
    fun startTask(type: TaskType, mangaId: Long? = null) {
        _isPaused.value = false
        _activeTask.value = ActiveTask(type, mangaId)
    }

    fun stopTask() {
        _activeTask.value = null
        _isPaused.value = false
    }

    fun setPaused(paused: Boolean) {
        _isPaused.value = paused
    }

    /** Suspends while paused; returns at once otherwise. */
    suspend fun checkPause() {
        if (_isPaused.value) _isPaused.first { !it }
    }
}
