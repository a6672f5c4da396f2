/*
 * Mirrors model download events into two snapshot lists, so Compose code that reads them
 * recomposes on each change. A code moves from downloadingLanguages to downloadedLanguages on
 * completion, and on failure it is only removed from downloadingLanguages. The contains checks
 * stop repeated events from adding duplicates.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * DownloadStatusListener implementation that keeps the downloading and downloaded
 * language collections in sync with model download events.
 */
class DownloadStatusListenerImpl(
    private val downloadingLanguages: SnapshotStateList<String>,
    private val downloadedLanguages: SnapshotStateList<String>
) : LanguageModelManager.DownloadStatusListener {
    override fun onDownloadStarted(languageCode: String, position: Int) {
        if (!downloadingLanguages.contains(languageCode)) {
            downloadingLanguages.add(languageCode)
        }
    }

    override fun onDownloadComplete(languageCode: String, position: Int) {
        downloadingLanguages.remove(languageCode)
        if (!downloadedLanguages.contains(languageCode)) {
            downloadedLanguages.add(languageCode)
        }
    }

    override fun onDownloadFailed(languageCode: String, position: Int, errorMessage: String) {
        downloadingLanguages.remove(languageCode)
    }

    override fun onModelsLoaded(downloadedModels: Set<String>) {
        // Clearing first drops codes missing from downloadedModels, and an empty set leaves the
        // list empty.
        downloadedLanguages.clear()
        downloadedLanguages.addAll(downloadedModels)
    }
}
