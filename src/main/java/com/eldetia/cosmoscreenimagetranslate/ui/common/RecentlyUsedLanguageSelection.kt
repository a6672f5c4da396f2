package com.eldetia.cosmoscreenimagetranslate.ui.common

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * Click handler for a regular language item: records the language as recently used
 * and then passes it to the selection callback.
 */
internal class RecentlyUsedLanguageSelection(
    private val context: Context,
    private val language: String,
    private val languages: List<String>,
    private val onLanguageSelected: (String) -> Unit,
    private val recentlyUsed: MutableState<List<String>>
) : () -> Unit {
    override fun invoke() {
        // The language is saved as recently used before onLanguageSelected runs, so the stored
        // list already holds this choice when the callback acts.
        saveRecentlyUsed(context, language, recentLanguagesOf(recentlyUsed), languages)
        // The callback receives the display name, not the language code.
        onLanguageSelected(language)
    }
}
