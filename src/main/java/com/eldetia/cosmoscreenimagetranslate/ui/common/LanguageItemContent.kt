/*
 * Draws one regular-language row by deriving its download state from the shared snapshot lists and
 * giving LanguageItem remembered handlers. A click saves the language as recently used and then
 * calls onLanguageSelected. A download click stores the name and code pair in languageToDownload
 * for other code to handle.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Lambda

/**
 * Item content for a regular language: shows its download state and records it as recently used on selection.
 * English always counts as downloaded.
 */
class LanguageItemContent(
    private val items: List<String>,
    private val selectedLanguage: String,
    private val downloadedLanguages: SnapshotStateList<String>,
    private val downloadingLanguages: SnapshotStateList<String>,
    private val context: Context,
    private val languages: List<String>,
    private val onLanguageSelected: (String) -> Unit,
    private val languageModelManager: LanguageModelManager?,
    private val recentlyUsed: MutableState<List<String>>,
    private val languageToDownload: MutableState<Pair<String, String>?>
) : Lambda<Unit>(4) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) {
        val language = items[i]
        // The lookup runs again only when language changes, and with a null manager the code falls
        // back to an empty string.
        val code = remember(language) { languageModelManager?.getLanguageCode(language) ?: "" }
        val isSelected = language == selectedLanguage
        // Reading the snapshot lists here makes the row recompose as downloads start, finish or
        // fail, and "en" shows as downloaded even when it is not in the list.
        val isDownloaded = code in downloadedLanguages || code == "en"
        val isDownloading = code in downloadingLanguages
        val onClick = remember(context, language, languages, onLanguageSelected) {
            RecentlyUsedLanguageSelection(context, language, languages, onLanguageSelected, recentlyUsed)
        }
        // With no keys, the first setter is kept across recompositions and writes to the same
        // state object.
        val onDownloadClick = remember { PendingDownloadSetter(languageToDownload) }
        
        LanguageItem(
            language = language,
            isSelected = isSelected,
            isDownloaded = isDownloaded,
            isDownloading = isDownloading,
            onClick = onClick,
            onDownloadClick = onDownloadClick,
            languageCode = code
        )
    }
}
