/*
 * Draws one custom-language row of a lazy list by passing the item at index i to LanguageItem,
 * which always shows it as downloaded and never as downloading. A click is either refused or
 * passed on to onLanguageSelected, and a delete click only writes the language into the shared
 * languageToDelete state through setLanguageToDelete.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import com.eldetia.cosmoscreenimagetranslate.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/**
 * Item content for a custom language: always shown as downloaded and deletable.
 * Selecting it is refused with a toast while the ML Kit service is active.
 */
class CustomLanguageItemContent(
    private val items: List<String>,
    private val selectedLanguage: String,
    private val currentServiceType: String,
    private val context: Context,
    private val onLanguageSelected: (String) -> Unit,
    private val languageToDelete: MutableState<String?>
) : Lambda<Unit>(4) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) {
        // An index outside items throws, so the list must call this only with indices of items.
        val language = items[i]
        val isSelected = language == selectedLanguage

        LanguageItem(
            language = language,
            isSelected = isSelected,
            isDownloaded = true,
            isDownloading = false,
            onClick = {
                if (currentServiceType == "ml_kit") {
                    // This branch replaces the selection, so while the service type is "ml_kit"
                    // this row never calls onLanguageSelected.
                    Toast.makeText(context, context.getString(R.string.language_ml_kit_restricted), Toast.LENGTH_LONG).show()
                } else {
                    onLanguageSelected(language)
                }
            },
            onDownloadClick = { _, _ -> },
            languageCode = "",
            isCustom = true,
            onDeleteClick = {
                setLanguageToDelete(languageToDelete, language)
            }
        )
    }
}
