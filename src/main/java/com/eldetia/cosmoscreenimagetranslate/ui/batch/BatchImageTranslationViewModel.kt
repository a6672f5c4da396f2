/*
 * Exposes the batch screen's settings and the running batch's state to the UI, and turns user
 * actions into settings writes or service commands. Setting changes go straight to the persisted
 * settings object, whose flows the screen observes, so the ViewModel keeps no copy of them. Batch
 * progress is read from flows held outside the ViewModel, so a screen reopened mid-batch sees the
 * live state. Only the chosen folder and the premium prompt flag are held here, in memory.
 * Starting needs both a folder and batch access; pause, resume and cancel go to the service.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.batch

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import com.eldetia.cosmoscreenimagetranslate.core.ai.StudioTaskManager
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Settings of the batch screen (stored by BatchImageTranslationSettings, which the service reads
 * again at start) and the state of the running batch, which lives in BatchTranslationService's
 * companion flows and in StudioTaskManager.
 */
class BatchImageTranslationViewModel(application: Application) : AndroidViewModel(application) {

    private val settings = BatchImageTranslationSettings(application)
    /**
     * Used only by startTranslation, which checks batch access each time Start is pressed.
     */
    private val userTierManager = UserTierManager.getInstance(application)

    /**
     * Passed straight through: each setter below writes via settings, and the new value reaches
     * the screen through these flows rather than through local state.
     */
    val sourceLanguageFlow = settings.sourceLanguageFlow
    val targetLanguageFlow = settings.targetLanguageFlow
    val translatorServiceFlow = settings.translatorServiceFlow
    val outputFormatFlow = settings.outputFormatFlow
    val preprocessingModeFlow = settings.preprocessingModeFlow
    val textLayoutModeFlow = settings.textLayoutModeFlow
    val renderingModeFlow = settings.renderingModeFlow
    val compressConvertOnlyFlow = settings.compressConvertOnlyFlow
    val customLanguagesFlow = settings.customLanguagesFlow

    val isTranslating = BatchTranslationService.isTranslating
    val progress = BatchTranslationService.progress
    val currentFile = BatchTranslationService.currentFile
    val totalFiles = BatchTranslationService.totalFiles
    val error = BatchTranslationService.error
    /**
     * togglePause reads this value to decide whether to send the resume or the pause action.
     */
    val isPaused = StudioTaskManager.isPaused

    /**
     * Held only in memory, so the choice is lost when this ViewModel is cleared; null means no
     * folder has been picked yet.
     */
    private val _selectedFolderUri = MutableStateFlow<Uri?>(null)
    val selectedFolderUri: StateFlow<Uri?> = _selectedFolderUri.asStateFlow()

    // Set when Start is pressed without batch access; the screen then offers the premium screen.
    private val _showPremiumRequired = MutableStateFlow(false)
    val showPremiumRequired: StateFlow<Boolean> = _showPremiumRequired.asStateFlow()

    fun setSelectedFolder(uri: Uri) {
        _selectedFolderUri.value = uri
    }

    fun setSourceLanguage(language: String) = settings.setSourceLanguage(language)
    fun setTargetLanguage(language: String) = settings.setTargetLanguage(language)
    fun setTranslatorService(service: String) = settings.setTranslatorService(service)
    fun setOutputFormat(format: BatchImageOutputFormat) = settings.setOutputFormat(format)
    fun setPreprocessingMode(mode: ImagePreprocessingMode) = settings.setPreprocessingMode(mode)
    fun setTextLayoutMode(mode: TextLayoutMode) = settings.setTextLayoutMode(mode)
    fun setRenderingMode(mode: OverlayRenderingMode) = settings.setRenderingMode(mode)
    fun setCompressConvertOnly(enable: Boolean) = settings.setCompressConvertOnly(enable)
    fun addCustomLanguage(language: String) = settings.addCustomLanguage(language)
    fun removeCustomLanguage(language: String) = settings.removeCustomLanguage(language)

    fun startTranslation() {
        // With no folder picked, Start does nothing and raises no prompt; the access check runs
        // only after this.
        val uri = _selectedFolderUri.value ?: return
        if (!userTierManager.getFeatureAccess(UserTierManager.FeatureType.BATCH_TRANSLATION).hasAccess) {
            // The flag stays true until dismissPremiumRequired is called, and the service is not
            // started.
            _showPremiumRequired.value = true
            return
        }
        BatchTranslationService.start(getApplication(), uri)
    }

    fun dismissPremiumRequired() {
        _showPremiumRequired.value = false
    }

    // Pause and resume go to the service's control receiver, which also refreshes its
    // notification.
    fun togglePause() {
        // setPackage limits delivery of the broadcast to receivers in this app's own package.
        val action = if (isPaused.value) BatchTranslationService.ACTION_RESUME_BATCH else BatchTranslationService.ACTION_PAUSE_BATCH
        getApplication<Application>().sendBroadcast(Intent(action).setPackage(getApplication<Application>().packageName))
    }

    fun cancelTranslation() {
        // Only tells the service to stop; isTranslating and the progress flows change only as the
        // service updates them.
        BatchTranslationService.stop(getApplication())
    }
}
