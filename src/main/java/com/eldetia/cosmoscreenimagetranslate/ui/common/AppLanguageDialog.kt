/*
 * Shows a modal list of app display languages and applies a choice as soon as a row is tapped. The
 * highlighted row starts from the code AppLanguageManager reports, and each option's code is
 * compared against it by plain string equality. A tap first updates the local highlight, then
 * passes the code to AppLanguageManager.setAppLanguage, then to the caller's onLanguageSelected,
 * and finally calls onDismiss. As a result, the caller gets the code after the manager call and
 * does not have to close the dialog itself.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Language
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.util.AppLanguageManager

/**
 * onDismiss runs for the cancel button, for onDismissRequest (outside tap or back press), and
 * after every row tap. onLanguageSelected gets the tapped code even when that row was already
 * selected, so re-tapping the current language still runs the whole sequence.
 */
@Composable
fun AppLanguageDialog(
    onDismiss: () -> Unit,
    onLanguageSelected: (String) -> Unit
) {
    // This is read once when the dialog enters composition. Because remember has no key, a
    // language change made elsewhere while the dialog is showing is not picked up until the dialog
    // is composed again.
    val currentCode = remember { AppLanguageManager.getCurrentLanguageCode() }
    // This local state drives the highlight and starts from currentCode. If currentCode equals
    // none of the option codes below, no row is highlighted, because matching is exact string
    // equality.
    var selectedCode by remember { mutableStateOf(currentCode) }

    // The list is built once per dialog instance, and its order is the display order. Codes mix
    // bare subtags with region-qualified ones such as pt-BR, zh-CN and zh-TW, and a row shows as
    // selected only when getCurrentLanguageCode returns exactly that string.
    val languageOptions = remember {
        listOf(
            LanguageOption("", R.string.lang_follow_system),
            LanguageOption("en", R.string.lang_english),
            LanguageOption("in", R.string.lang_indonesian),
            LanguageOption("hi", R.string.lang_hindi),
            LanguageOption("pt-BR", R.string.lang_portuguese),
            LanguageOption("fa", R.string.lang_persian),
            LanguageOption("ar", R.string.lang_arabic),
            LanguageOption("vi", R.string.lang_vietnamese),
            LanguageOption("fr", R.string.lang_french),
            LanguageOption("es", R.string.lang_spanish),
            LanguageOption("ru", R.string.lang_russian),
            LanguageOption("fil", R.string.lang_filipino),
            LanguageOption("tr", R.string.lang_turkish),
            LanguageOption("th", R.string.lang_thai),
            LanguageOption("ko", R.string.lang_korean),
            LanguageOption("zh-CN", R.string.lang_chinese_simplified),
            LanguageOption("zh-TW", R.string.lang_chinese_traditional),
            LanguageOption("de", R.string.lang_german),
            LanguageOption("pl", R.string.lang_polish),
            LanguageOption("uk", R.string.lang_ukrainian),
            LanguageOption("bn", R.string.lang_bengali),
            LanguageOption("ta", R.string.lang_tamil),
            LanguageOption("te", R.string.lang_telugu),
            LanguageOption("it", R.string.lang_italian),
            LanguageOption("ja", R.string.lang_japanese)
        )
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                // This is the only button and it just dismisses. There is no separate apply step,
                // because tapping a row commits the choice at once.
                Text(stringResource(R.string.cancel))
            }
        },
        icon = {
            Icon(
                imageVector = Icons.Default.Language,
                contentDescription = stringResource(R.string.action_switch_language)
            )
        },
        title = {
            Text(
                text = stringResource(R.string.select_language),
            )
        },
        text = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Rows are composed lazily, and the list scrolls when the 25 options are taller
                // than the dialog's text area.
                LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // isSelected is computed from selectedCode for each row, so changing
                    // selectedCode recomposes the rows whose highlight flips.
                    items(languageOptions) { option ->
                        val isSelected = selectedCode == option.code
                        Surface(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Local state is set first so the highlight moves even if the
                                    // caller keeps the dialog shown. The manager call precedes
                                    // onLanguageSelected, and onDismiss comes last.
                                    selectedCode = option.code
                                    AppLanguageManager.setAppLanguage(option.code)
                                    onLanguageSelected(option.code)
                                    onDismiss()
                                },
                            shape = RoundedCornerShape(12.dp),
                            color = if (isSelected)
                                MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.4f)
                            else
                                MaterialTheme.colorScheme.surface
                        ) {
                            // Selected rows get three cues that all depend on isSelected:
                            // primary-colored bold text, a primaryContainer background at 0.4
                            // alpha, and a trailing check icon.
                            val textColor = if (isSelected)
                                MaterialTheme.colorScheme.primary
                            else
                                MaterialTheme.colorScheme.onSurface

                            // SpaceBetween pushes the check icon to the far end of the row.
                            // Unselected rows have only the text, so it sits at the start.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 12.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = stringResource(option.displayNameRes),
                                    color = textColor,
                                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                                    style = MaterialTheme.typography.bodyLarge
                                )
                                if (isSelected) {
                                    // contentDescription is null, so accessibility services
                                    // announce only the language name and not this icon.
                                    Icon(
                                        imageVector = Icons.Default.Check,
                                        contentDescription = null,
                                        modifier = Modifier.size(20.dp),
                                        tint = MaterialTheme.colorScheme.primary
                                    )
                                }
                            }
                        }
                    }
                }
            }
        },
        shape = RoundedCornerShape(24.dp)
    )
}
