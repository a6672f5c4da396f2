/*
 * Manages the API keys of the translation engines that need one, and the light or dark theme.
 * ApiKeysScreen reads provider metadata from a TranslationServiceFactory and copies the view
 * model's current-service and theme LiveData into Compose state, through observers that exist only
 * while the screen is composed. Each ProviderKeyCard keeps its own input, key-present and
 * clear-confirmation state. Saving goes through the view model, while clearing goes through
 * clearApiKeyAndNotify, which writes the preferences directly, then updates those same card
 * states.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.settings

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Observer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory
import com.eldetia.cosmoscreenimagetranslate.ui.darkModeIcon
import com.eldetia.cosmoscreenimagetranslate.ui.lightModeIcon
import com.eldetia.cosmoscreenimagetranslate.ui.common.GroqModelSelector
import com.eldetia.cosmoscreenimagetranslate.ui.common.OpenRouterModelSelector
import com.eldetia.cosmoscreenimagetranslate.ui.common.SectionHeader

/**
 * One card per engine that needs a key: enter and save the key, clear it, open the provider's key
 * page, and for Groq and OpenRouter pick the model. Save is refused while the field is blank.
 */
@Composable
fun ApiKeysScreen(viewModel: ApiKeysViewModel, onOpenUrl: (String) -> Unit) {
    val context = LocalContext.current
    // The factory, and the provider list built from its metadata, are created once per composition
    // of this screen, so providers added to the metadata later appear only after the screen is
    // composed again.
    val factory = remember { TranslationServiceFactory(context) }
    val providers = remember { factory.getServiceProvidersMetadata().filter { it.requiresApiKey } }
    var currentServiceType by remember { mutableStateOf(factory.getCurrentServiceType()) }
    // observeForever is not tied to a lifecycle, so onDispose is the only place the observer is
    // removed. Because the effect is keyed on viewModel, a new view model drops the old observer
    // and registers a fresh one.
    DisposableEffect(viewModel) {
        val observer = Observer<String> { currentServiceType = it }
        viewModel.currentServiceType.observeForever(observer)
        onDispose { viewModel.currentServiceType.removeObserver(observer) }
    }
    // The state starts from whatever value the LiveData holds now. If it holds none yet, neither
    // chip matches until the observer delivers a value.
    var themeMode by remember { mutableStateOf(viewModel.themeMode.value) }
    DisposableEffect(viewModel) {
        val observer = Observer<Int> { themeMode = it }
        viewModel.themeMode.observeForever(observer)
        onDispose { viewModel.themeMode.removeObserver(observer) }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        ComposableSingletonsApiKeysScreen.apiKeyTitleContent()
        Spacer(modifier = Modifier.height(4.dp))
        ComposableSingletonsApiKeysScreen.apiKeyHintContent()
        SectionHeader(stringResource(R.string.theme))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(
                selected = themeMode == ApiKeysViewModel.THEME_MODE_LIGHT,
                onClick = { viewModel.setThemeMode(ApiKeysViewModel.THEME_MODE_LIGHT) },
                label = { Text(stringResource(R.string.theme_light)) },
                leadingIcon = lightModeIcon
            )
            FilterChip(
                selected = themeMode == ApiKeysViewModel.THEME_MODE_DARK,
                onClick = { viewModel.setThemeMode(ApiKeysViewModel.THEME_MODE_DARK) },
                label = { Text(stringResource(R.string.theme_dark)) },
                leadingIcon = darkModeIcon
            )
        }
        // Cards follow the order of the filtered metadata, each under a header with the provider's
        // name.
        providers.forEach { provider ->
            SectionHeader(provider.name)
            ProviderKeyCard(viewModel, provider, currentServiceType == provider.id, factory, onOpenUrl)
        }
        Spacer(modifier = Modifier.height(16.dp))
        ComposableSingletonsApiKeysScreen.footerContent()
    }
}

@Composable
private fun ProviderKeyCard(
    viewModel: ApiKeysViewModel,
    provider: TranslationServiceFactory.ServiceProviderMetadata,
    isCurrent: Boolean,
    factory: TranslationServiceFactory,
    onOpenUrl: (String) -> Unit
) {
    val context = LocalContext.current
    val apiKeyInput = remember { mutableStateOf("") }
    // This is read from the view model only when the card first enters composition. After that,
    // the save and clear paths below set it directly to keep it in step.
    val hasKey = remember { mutableStateOf(!viewModel.getApiKey(provider.id).isNullOrEmpty()) }
    val confirmClear = remember { mutableStateOf(false) }

    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                text = "${provider.badgeText} · ${provider.freeLimitDesc}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // Once a key is stored, a fixed mask stands in for it, so the stored key itself is
            // never put on screen.
            Text(
                text = if (hasKey.value) "••••••••" else stringResource(R.string.api_keys_screen_subtitle),
                fontWeight = FontWeight.Medium
            )
            OutlinedTextField(
                value = apiKeyInput.value,
                onValueChange = { apiKeyInput.value = it.trim() },
                modifier = Modifier.fillMaxWidth().testTag("api_key_${provider.id}"),
                singleLine = true,
                label = { Text(stringResource(R.string.api_keys_screen_hint)) },
                visualTransformation = PasswordVisualTransformation()
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // After a save, the field is emptied, which disables Save again. Setting hasKey
                // brings up the mask, the delete button and, for Groq or OpenRouter, the model
                // selector.
                Button(
                    onClick = {
                        viewModel.saveSettings(provider.id, apiKeyInput.value)
                        hasKey.value = true
                        apiKeyInput.value = ""
                    },
                    enabled = apiKeyInput.value.isNotBlank(),
                    modifier = Modifier.testTag("save_${provider.id}")
                ) { Text(stringResource(R.string.api_keys_save)) }
                // Delete only opens the confirmation row below. Nothing is removed until Confirm
                // is pressed.
                if (hasKey.value) {
                    OutlinedButton(onClick = { confirmClear.value = true }) {
                        Text(stringResource(R.string.action_delete))
                    }
                }
                TextButton(onClick = { onOpenUrl(provider.getKeyUrl) }) { Text(provider.getKeyUrl.removePrefix("https://")) }
            }
            if (confirmClear.value) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = {
                        clearApiKeyAndNotify(viewModel, context, provider, apiKeyInput, hasKey, confirmClear)
                    }) { Text(stringResource(R.string.action_confirm)) }
                    TextButton(onClick = { confirmClear.value = false }) { Text(stringResource(R.string.action_cancel)) }
                }
            }
            // The model selectors appear only once that provider has a stored key.
            if (hasKey.value && provider.id == TranslationServiceFactory.SERVICE_GROQ) {
                GroqModelSelector(factory)
            }
            if (hasKey.value && provider.id == TranslationServiceFactory.SERVICE_OPENROUTER) {
                OpenRouterModelSelector(factory)
            }
            // The speed rating is shown only on the card of the engine currently in use, matched
            // by id.
            if (isCurrent) {
                Text(text = provider.speedRating, color = MaterialTheme.colorScheme.primary)
            }
        }
    }
}

/**
 * Removes the stored key of the provider, goes back to the free engine if that provider was in
 * use, tells a running service as saveSettings does, and resets the card's states (input, key
 * present, clear confirmation).
 */
fun clearApiKeyAndNotify(
    viewModel: ApiKeysViewModel,
    context: Context,
    metadata: TranslationServiceFactory.ServiceProviderMetadata,
    apiKeyInput: MutableState<String>,
    hasKey: MutableState<Boolean>,
    confirmClear: MutableState<Boolean>
) {
    // The key is stored in the "translation_service_preferences" file under "<id>_api_key".
    // apply() writes it to disk asynchronously, but later reads within the app already see the
    // removal.
    context.getSharedPreferences("translation_service_preferences", Context.MODE_PRIVATE)
        .edit()
        .remove("${metadata.id}_api_key")
        .apply()
    // Clearing the key of the engine in use moves the selection to SERVICE_COSMO_AI, so the
    // current engine does not stay on a provider that no longer has a key. Clearing any other
    // provider leaves the selection alone.
    if (viewModel.currentServiceType.value == metadata.id) {
        viewModel.setCurrentServiceType(TranslationServiceFactory.SERVICE_COSMO_AI)
    }
    // DeepSeek and Groq each get their own key-changed action, and every other id takes the else
    // branch. For example, OpenRouter's id sends ACTION_OPENROUTER_MODEL_CHANGED.
    val action = when (metadata.id) {
        TranslationServiceFactory.SERVICE_DEEPSEEK -> "com.eldetia.cosmoscreenimagetranslate.ACTION_DEEPSEEK_KEY_CHANGED"
        TranslationServiceFactory.SERVICE_GROQ -> "com.eldetia.cosmoscreenimagetranslate.ACTION_GROQ_KEY_CHANGED"
        else -> "com.eldetia.cosmoscreenimagetranslate.ACTION_OPENROUTER_MODEL_CHANGED"
    }
    // setPackage limits delivery of the broadcast to receivers inside this app.
    context.sendBroadcast(Intent(action).setPackage(context.packageName))
    // Resetting these states makes the card compose again: the subtitle replaces the mask, and the
    // delete button, the confirmation row and the model selectors disappear.
    apiKeyInput.value = ""
    hasKey.value = false
    confirmClear.value = false
}
