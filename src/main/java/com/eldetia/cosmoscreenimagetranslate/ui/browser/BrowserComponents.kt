/*
 * Builds two sections of the browser home: a card with the language pair, the address field and
 * quick-access site chips, and a section for the translation engine and the preprocessing, text
 * layout and rendering modes. Both are driven wholly by their parameters, and every change leaves
 * through a callback, so the caller owns and saves all values; the one local state is whether the
 * add-site dialog is open. The segmented toggles pass back a tapped index that is turned into an
 * enum entry with entries[index], so each label list has to stand in the same order as its enum.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory
import com.eldetia.cosmoscreenimagetranslate.ui.batch.ImagePreprocessingMode
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import com.eldetia.cosmoscreenimagetranslate.ui.common.ConfigCard
import com.eldetia.cosmoscreenimagetranslate.ui.common.SectionHeader
import com.eldetia.cosmoscreenimagetranslate.ui.common.SegmentedToggle
import com.eldetia.cosmoscreenimagetranslate.ui.common.TranslationEngineSelector
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode

/**
 * Languages, the address field and the quick-access sites of the browser home.
 * isCustomTargetLanguage marks a target language that is a name rather than a code.
 */
@Composable
fun BrowserControlsCard(
    sourceLanguageName: String,
    targetLanguageName: String,
    url: String,
    quickAccessSites: List<QuickAccessEntry>,
    onUrlChange: (String) -> Unit,
    onSourceLanguageClick: () -> Unit,
    onTargetLanguageClick: () -> Unit,
    onBrowse: () -> Unit,
    onQuickAccessClick: (String) -> Unit,
    onAddQuickAccess: (String, String) -> Unit,
    onRemoveQuickAccess: (QuickAccessEntry) -> Unit,
    isCustomTargetLanguage: Boolean,
) {
    // Local to this card and not saved; closing the dialog by either Add or dismiss sets it back
    // to false.
    val showAddSite = remember { mutableStateOf(false) }
    if (showAddSite.value) {
        // Adding forwards the name and URL to the caller and then closes the dialog.
        AddQuickAccessDialog(
            onDismiss = { showAddSite.value = false },
            onAdd = { name, siteUrl ->
                onAddQuickAccess(name, siteUrl)
                showAddSite.value = false
            },
        )
    }

    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Both language buttons share the row width equally and only report the tap; the
                // caller decides what a tap opens.
                TextButton(onClick = onSourceLanguageClick, modifier = Modifier.weight(1f)) {
                    Text(sourceLanguageName)
                }
                Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
                TextButton(onClick = onTargetLanguageClick, modifier = Modifier.weight(1f)) {
                    // A target given as a custom name gets a "(custom)" suffix so it reads apart
                    // from the listed languages.
                    Text(if (isCustomTargetLanguage) "$targetLanguageName (custom)" else targetLanguageName)
                }
            }
            // The text shown is always the caller's url; typing goes out through onUrlChange, and
            // both the keyboard Go action and the search icon call onBrowse.
            OutlinedTextField(
                value = url,
                onValueChange = onUrlChange,
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("Enter a URL or search") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
                keyboardActions = KeyboardActions(onGo = { onBrowse() }),
                trailingIcon = {
                    IconButton(onClick = onBrowse) {
                        Icon(Icons.Default.Search, contentDescription = "Open")
                    }
                },
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = "Quick access",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelLarge,
            )
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                contentPadding = PaddingValues(vertical = 4.dp),
            ) {
                // Each chip opens its site's URL; built-in and custom sites are listed together in
                // the order given.
                items(quickAccessSites) { site ->
                    AssistChip(
                        onClick = { onQuickAccessClick(site.url) },
                        label = { Text(site.name) },
                        // Only the sites the user added can be removed.
                        trailingIcon = if (site.isCustom) {
                            {
                                // The remove button is shrunk to 18 dp and hands the whole entry,
                                // not just its URL, to onRemoveQuickAccess.
                                IconButton(onClick = { onRemoveQuickAccess(site) }, modifier = Modifier.size(18.dp)) {
                                    Icon(Icons.Default.Close, contentDescription = "Remove ${site.name}")
                                }
                            }
                        } else null,
                    )
                }
                // The Add chip always sits after the last site and opens the add-site dialog.
                item {
                    AssistChip(
                        onClick = { showAddSite.value = true },
                        label = { Text("Add") },
                        leadingIcon = { Icon(Icons.Default.Add, contentDescription = null) },
                    )
                }
            }
        }
    }
}

@Composable
private fun AddQuickAccessDialog(onDismiss: () -> Unit, onAdd: (String, String) -> Unit) {
    // The dialog leaves composition when hidden, so these remembered fields start empty each time
    // it opens.
    val name = remember { mutableStateOf("") }
    val siteUrl = remember { mutableStateOf("") }
    // Add trims both fields and is enabled only when both are non-blank; the URL's format is not
    // checked here.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = { onAdd(name.value.trim(), siteUrl.value.trim()) },
                enabled = name.value.isNotBlank() && siteUrl.value.isNotBlank(),
            ) { Text("Add") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Add quick access site") },
        text = {
            Column {
                OutlinedTextField(name.value, { name.value = it }, label = { Text("Name") }, singleLine = true)
                OutlinedTextField(siteUrl.value, { siteUrl.value = it }, label = { Text("URL") }, singleLine = true)
            }
        },
    )
}

/**
 * Engine, preprocessing, layout and rendering settings used for the pages opened from the home.
 */
@Composable
fun TranslationSettingsSection(
    translatorService: String,
    preprocessingMode: ImagePreprocessingMode,
    textLayoutMode: TextLayoutMode,
    renderingMode: OverlayRenderingMode,
    expansionFactor: Float,
    onTranslatorServiceChange: (String) -> Unit,
    onPreprocessingModeChange: (ImagePreprocessingMode) -> Unit,
    onTextLayoutModeChange: (TextLayoutMode) -> Unit,
    onRenderingModeChange: (OverlayRenderingMode) -> Unit,
    onExpansionFactorChange: (Float) -> Unit,
    translationServiceFactory: TranslationServiceFactory,
) {
    // Laid out top to bottom: the header, the engine label and selector, then one ConfigCard per
    // mode, with a 12 dp spacer between cards.
    Column(modifier = Modifier.fillMaxWidth()) {
        SectionHeader(stringResource(R.string.translation_settings))
        Text(
            text = stringResource(R.string.translation_engine),
            modifier = Modifier.padding(start = 8.dp, bottom = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelLarge,
        )
        TranslationEngineSelector(
            translatorService,
            onTranslatorServiceChange,
            translationServiceFactory = translationServiceFactory,
        )
        Spacer(Modifier.height(12.dp))
        // The card's description follows the selected mode; the when is exhaustive, so a new enum
        // entry must get a description here before this compiles.
        ConfigCard(
            stringResource(R.string.image_preprocessing),
            when (preprocessingMode) {
                ImagePreprocessingMode.GENERAL -> stringResource(R.string.preprocessing_general_description)
                ImagePreprocessingMode.MANGA -> stringResource(R.string.preprocessing_manga_description)
                ImagePreprocessingMode.COMIC -> stringResource(R.string.preprocessing_comic_description)
            }
        ) {
            // Labels follow ImagePreprocessingMode's declared order, GENERAL, MANGA, COMIC, so a
            // tap on index 1 maps through entries[1] to MANGA, and the ordinal picks the
            // highlighted label.
            SegmentedToggle(
                listOf(
                    stringResource(R.string.preprocessing_general),
                    stringResource(R.string.preprocessing_manga),
                    stringResource(R.string.preprocessing_comic)
                ),
                preprocessingMode.ordinal,
                { index: Int -> onPreprocessingModeChange(ImagePreprocessingMode.entries[index]) }
            )
        }
        Spacer(Modifier.height(12.dp))
        // Unlike the other cards, this title is a literal string rather than a resource.
        ConfigCard(
            "Text Layout",
            when (textLayoutMode) {
                TextLayoutMode.GENERAL -> stringResource(R.string.text_layout_general_description)
                TextLayoutMode.COMIC_VERTICAL_TEXT -> stringResource(R.string.text_layout_vertical_description)
                TextLayoutMode.COMIC_HORIZONTAL_TEXT -> stringResource(R.string.text_layout_horizontal_description)
                TextLayoutMode.CUSTOM -> stringResource(R.string.text_layout_custom_description)
            }
        ) {
            // The selected index is textLayoutMode.ordinal and taps map back through
            // TextLayoutMode.entries, so these four labels must match that enum's declared order.
            SegmentedToggle(
                listOf(
                    stringResource(R.string.text_layout_general),
                    stringResource(R.string.text_layout_vertical),
                    stringResource(R.string.text_layout_horizontal),
                    stringResource(R.string.text_layout_custom)
                ),
                textLayoutMode.ordinal,
                { index: Int -> onTextLayoutModeChange(TextLayoutMode.entries[index]) }
            )
        }
        Spacer(Modifier.height(12.dp))
        ConfigCard(
            stringResource(R.string.overlay_rendering),
            when (renderingMode) {
                OverlayRenderingMode.SHRINK -> stringResource(R.string.rendering_shrink_description)
                OverlayRenderingMode.EXPAND -> stringResource(R.string.rendering_expand_description)
                OverlayRenderingMode.STRICT -> stringResource(R.string.rendering_strict_description)
            }
        ) {
            Column {
                // Labels come from displayName in entries order, so they stay aligned with the
                // index mapping without a separate list: index 2 is STRICT.
                SegmentedToggle(
                    OverlayRenderingMode.entries.map { it.displayName },
                    renderingMode.ordinal,
                    { index: Int -> onRenderingModeChange(OverlayRenderingMode.entries[index]) }
                )
                // The factor text and slider show only for EXPAND; while another mode is selected,
                // expansionFactor is neither shown nor changed here.
                if (renderingMode == OverlayRenderingMode.EXPAND) {
                    // Shown as a whole percent by truncation: a factor of 0.1 gives 10.
                    Text(
                        text = stringResource(R.string.expansion_factor, (expansionFactor * 100f).toInt()),
                        modifier = Modifier.padding(top = 16.dp),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // The range 0 to 0.2 with 19 steps gives 21 stops 0.01 apart, so the factor
                    // snaps to whole percentages from 0 to 20.
                    Slider(
                        value = expansionFactor,
                        onValueChange = onExpansionFactorChange,
                        modifier = Modifier.fillMaxWidth(),
                        valueRange = 0f..0.2f,
                        steps = 19,
                    )
                }
            }
        }
    }
}
