package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.runtime.MutableState

/**
 * Download handler for a language item: stores the requested language pair as the pending download.
 */
internal class PendingDownloadSetter(
    private val languageToDownload: MutableState<Pair<String, String>?>
) : (String, String) -> Unit {
    override fun invoke(language: String, code: String) {
        // This only records the requested pair; no download starts here.
        setLanguageToDownload(languageToDownload, Pair(language, code))
    }
}
