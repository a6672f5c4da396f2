/*
 * Shows a modal dialog that collects the API key for one translation engine, titled with that
 * engine's display name from the factory's provider metadata. The key stays in local, masked state
 * until Save hands it to onSave, while Cancel or an outside dismiss goes to onDismiss.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory

/**
 * Asks for the API key of serviceType before that engine is selected. Save stays disabled while
 * the field is blank, so no empty key is passed to onSave.
 */
@Composable
fun ApiKeyDialog(serviceType: String, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    val context = LocalContext.current
    // The provider is looked up by id and remembered per serviceType, so the factory is not
    // rebuilt on every recomposition. It is null when no provider matches, and the title then
    // falls back to the raw serviceType.
    val provider = remember(serviceType) {
        TranslationServiceFactory(context).getServiceProvidersMetadata().firstOrNull { it.id == serviceType }
    }
    // The field is remembered without a key, so it starts empty each time the dialog enters
    // composition. A serviceType change while the dialog is shown does not clear it.
    var apiKey by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(provider?.name ?: serviceType) },
        text = {
            Column {
                Text(stringResource(R.string.api_keys_info_text))
                Spacer(modifier = Modifier.height(12.dp))
                // Every edit is trimmed at both ends before it is stored, so surrounding spaces
                // never reach onSave. For example, typing "ab " stores "ab", and typing "c" next
                // gives "abc".
                OutlinedTextField(
                    value = apiKey,
                    onValueChange = { apiKey = it.trim() },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    label = { Text(stringResource(R.string.api_keys_screen_hint)) },
                    visualTransformation = PasswordVisualTransformation()
                )
            }
        },
        confirmButton = {
            TextButton(onClick = { onSave(apiKey) }, enabled = apiKey.isNotBlank()) {
                // The dialog never closes itself: it stays on screen until the caller stops
                // composing it after onSave or onDismiss.
                Text(stringResource(R.string.api_keys_save))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) }
        }
    )
}
