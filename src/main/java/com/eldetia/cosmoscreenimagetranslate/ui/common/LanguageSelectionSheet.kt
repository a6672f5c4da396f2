/*
 * Offers a searchable bottom sheet of languages for one side of a pair. It groups them into
 * recently used, custom and all languages, each row showing its offline model state. Download
 * state lives in two state lists that the LanguageModelManager's listener is given while the sheet
 * is shown. Downloads and deletions are not run straight from a row: the row stores a pending
 * value, and a non-null value opens a confirmation dialog. Recently used names are kept in
 * preferences, written by saveRecentlyUsed and read once when the sheet opens.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.R

/**
 * The sheet's first read and saveRecentlyUsed share this file and key, and the names are stored
 * joined by newlines.
 */
private const val PREFS_RECENT = "language_selection_prefs"
private const val KEY_RECENT = "recent_languages"
private const val MAX_RECENT = 5

internal fun recentLanguagesOf(recentlyUsed: MutableState<List<String>>): List<String> = recentlyUsed.value

/**
 * Puts language first in the stored recently used list (at most five, only known languages).
 */
internal fun saveRecentlyUsed(context: Context, language: String, recent: List<String>, languages: List<String>) {
    // The chosen language moves to the front without a duplicate, names no longer in languages are
    // dropped, and the list is cut to MAX_RECENT. For example, recent [French, German, Spanish]
    // with German gives [German, French, Spanish]. This writes only to preferences and does not
    // update any recentlyUsed state.
    val updated = (listOf(language) + recent.filter { it != language }).filter { it in languages }.take(MAX_RECENT)
    context.getSharedPreferences(PREFS_RECENT, Context.MODE_PRIVATE).edit()
        .putString(KEY_RECENT, updated.joinToString("\n"))
        .apply()
}

/**
 * A non-null value here is what opens the download confirmation dialog at the end of
 * LanguageSelectionSheet.
 */
internal fun setLanguageToDownload(languageToDownload: MutableState<Pair<String, String>?>, pair: Pair<String, String>) {
    languageToDownload.value = pair
}

/**
 * A non-null value here is what opens the delete confirmation dialog at the end of
 * LanguageSelectionSheet.
 */
internal fun setLanguageToDelete(languageToDelete: MutableState<String?>, language: String) {
    languageToDelete.value = language
}

/**
 * The language sheet: search, recently used languages, custom languages (deletable, refused by ML
 * Kit) and all languages with their offline model state; a missing model can be downloaded
 * through LanguageModelManager after a confirmation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LanguageSelectionSheet(
    title: String,
    languages: List<String>,
    selectedLanguage: String,
    onLanguageSelected: (String) -> Unit,
    onDismiss: () -> Unit,
    languageModelManager: LanguageModelManager,
    currentServiceType: String,
    customLanguages: List<String>,
    onAddCustomLanguage: (String) -> Unit,
    onRemoveCustomLanguage: (String) -> Unit,
    isSelectingSource: Boolean
) {
    val context = LocalContext.current
    val query = remember { mutableStateOf("") }
    val newCustomLanguage = remember { mutableStateOf("") }
    // The stored list is read once per entry into composition. A missing key reads as empty, and
    // the filter keeps only names that are still in languages.
    val recentlyUsed = remember {
        mutableStateOf(
            context.getSharedPreferences(PREFS_RECENT, Context.MODE_PRIVATE).getString(KEY_RECENT, "")
                .orEmpty().split("\n").filter { it in languages }
        )
    }
    val languageToDownload = remember { mutableStateOf<Pair<String, String>?>(null) }
    val languageToDelete = remember { mutableStateOf<String?>(null) }
    val downloadingLanguages = remember { mutableStateListOf<String>() }
    // This list holds language codes rather than display names, built from getLanguageCode and
    // isDownloaded for every language.
    val downloadedLanguages = remember {
        mutableStateListOf<String>().apply {
            addAll(languages.map { languageModelManager.getLanguageCode(it) }.filter { languageModelManager.isDownloaded(it) })
        }
    }
    // The listener is set before checkDownloadedModels, so any status that the check reports
    // reaches these lists. The effect runs again for a new manager.
    DisposableEffect(languageModelManager) {
        languageModelManager.setDownloadStatusListener(DownloadStatusListenerImpl(downloadingLanguages, downloadedLanguages))
        languageModelManager.checkDownloadedModels()
        // On dispose the listener gets fresh lists that nothing displays, so this sheet's lists
        // are no longer the ones handed to the manager.
        onDispose {
            languageModelManager.setDownloadStatusListener(
                DownloadStatusListenerImpl(mutableStateListOf<String>(), mutableStateListOf<String>())
            )
        }
    }

    // The query is trimmed, and an empty query is contained in every name, so all three lists show
    // in full until the user types.
    val filter: (String) -> Boolean = { it.contains(query.value.trim(), ignoreCase = true) }
    val recent = recentlyUsed.value.filter(filter)
    val custom = customLanguages.filter(filter)
    val all = languages.filter(filter)
    // Each content object is built over the same filtered list whose size is passed to items()
    // below, so the row index it receives stays in range of that list.
    val itemContent = LanguageItemContent(
        all, selectedLanguage, downloadedLanguages, downloadingLanguages, context, languages,
        onLanguageSelected, languageModelManager, recentlyUsed, languageToDownload
    )
    val recentContent = LanguageItemContent(
        recent, selectedLanguage, downloadedLanguages, downloadingLanguages, context, languages,
        onLanguageSelected, languageModelManager, recentlyUsed, languageToDownload
    )
    val customContent = CustomLanguageItemContent(custom, selectedLanguage, currentServiceType, context, onLanguageSelected, languageToDelete)

    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            Text(text = title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            // The subtitle tells which side of the pair is being picked.
            Text(
                text = stringResource(if (isSelectingSource) R.string.language_option_source else R.string.language_option_target),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            OutlinedTextField(
                value = query.value,
                onValueChange = { query.value = it },
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                singleLine = true,
                leadingIcon = { Icon(Icons.Filled.Search, contentDescription = stringResource(R.string.cd_search)) }
            )
        }
        LazyColumn {
            // The recent section is left out entirely when the filtered list is empty.
            if (recent.isNotEmpty()) {
                item { SheetSectionHeader(stringResource(R.string.section_recent_languages)) }
                items(recent.size) { recentContent.invoke(this, it) }
            }
            // The custom header always shows, even with no matching custom languages, because the
            // field for adding one sits in this section.
            item { SheetSectionHeader(stringResource(R.string.language_custom)) }
            items(custom.size) { customContent.invoke(this, it) }
            item {
                Row(modifier = Modifier.padding(horizontal = 16.dp)) {
                    OutlinedTextField(
                        value = newCustomLanguage.value,
                        onValueChange = { newCustomLanguage.value = it },
                        modifier = Modifier.weight(1f),
                        singleLine = true
                    )
                    // The name is trimmed, and a blank one is ignored. The field is cleared in
                    // both cases, and duplicates are not checked here.
                    IconButton(onClick = {
                        val name = newCustomLanguage.value.trim()
                        if (name.isNotEmpty()) onAddCustomLanguage(name)
                        newCustomLanguage.value = ""
                    }) { Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.language_custom)) }
                }
            }
            item { SheetSectionHeader(stringResource(R.string.section_all_languages)) }
            items(all.size) { itemContent.invoke(this, it) }
        }
    }

    // The pair holds the display name, shown in the dialog, and the code, used to download.
    // Confirming clears the state first, which closes the dialog, and then starts the download.
    languageToDownload.value?.let { (language, code) ->
        AlertDialog(
            onDismissRequest = { languageToDownload.value = null },
            title = { Text(stringResource(R.string.download_model_title)) },
            text = { Text(language) },
            confirmButton = {
                TextButton(onClick = {
                    languageToDownload.value = null
                    languageModelManager.downloadModel(code, 0)
                }) { Text(stringResource(R.string.action_download)) }
            },
            dismissButton = {
                TextButton(onClick = { languageToDownload.value = null }) { Text(stringResource(R.string.action_cancel)) }
            }
        )
    }
    // Confirming clears the pending name, which closes the dialog, and hands the name to
    // onRemoveCustomLanguage. Cancel and dismiss only clear it.
    languageToDelete.value?.let { language ->
        AlertDialog(
            onDismissRequest = { languageToDelete.value = null },
            title = { Text(stringResource(R.string.delete_model_title)) },
            text = { Text(language) },
            confirmButton = {
                TextButton(onClick = {
                    languageToDelete.value = null
                    onRemoveCustomLanguage(language)
                }) { Text(stringResource(R.string.action_delete)) }
            },
            dismissButton = {
                TextButton(onClick = { languageToDelete.value = null }) { Text(stringResource(R.string.action_cancel)) }
            }
        )
    }
}
