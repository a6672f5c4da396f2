/*
 * Shows and changes the translation model chosen for an engine that offers a model list, with
 * GroqModelSelector wiring the generic ModelSelector to Groq. ModelSelector reads the selected and
 * saved models from the factory once. It starts an unforced refresh when it enters composition and
 * a forced one from its refresh button. A refresh replaces the metadata map, whose keys come back
 * as listedModels on recomposition. Picking a model writes it to the factory and then broadcasts
 * changeAction within the app.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory
import kotlinx.coroutines.launch

/**
 * Fetches the Groq model list (from the cache unless force) into modelMetadata.
 */
suspend fun groqModelSelectorRefresh(
    factory: TranslationServiceFactory,
    isRefreshing: MutableState<Boolean>,
    modelMetadata: MutableState<Map<String, GroqModelMetadataCache.GroqModelMetadata?>>,
    force: Boolean
) {
    // isRefreshing switches ModelSelector between its spinner and its refresh button. The finally
    // block resets it even when the fetch throws, and the exception still reaches the caller.
    isRefreshing.value = true
    try {
        modelMetadata.value = factory.fetchGroqMetadata(force)
    } finally {
        isRefreshing.value = false
    }
}

/**
 * The selected Groq model with a menu of the saved models and of those the model list offers.
 * Picking one stores it in the factory and tells a running service through ACTION_GROQ_KEY_CHANGED.
 */
@Composable
fun GroqModelSelector(factory: TranslationServiceFactory, modifier: Modifier = Modifier) {
    // Only the keys of this map are used here: they become the listed model ids. Replacing the map
    // during a refresh recomposes the selector with the new list.
    val modelMetadata = remember { mutableStateOf<Map<String, GroqModelMetadataCache.GroqModelMetadata?>>(emptyMap()) }
    // A forced refresh goes through refreshGroqModels with the same two states, and an unforced
    // one through groqModelSelectorRefresh with force=false.
    ModelSelector(
        factory, TranslationServiceFactory.SERVICE_GROQ, R.string.service_groq_name,
        "com.eldetia.cosmoscreenimagetranslate.ACTION_GROQ_KEY_CHANGED", modelMetadata.value.keys,
        factory::getGroqModels, factory::addGroqModel,
        { isRefreshing, force ->
            if (force) refreshGroqModels(factory, isRefreshing, modelMetadata)
            else groqModelSelectorRefresh(factory, isRefreshing, modelMetadata, false)
        },
        modifier
    )
}

/**
 * The model selector of an engine with a model list: the selected model, a refresh button and a
 * menu of the saved models and of the listed ones. Picking one stores it in the factory and sends
 * changeAction to a running service.
 */
@Composable
fun ModelSelector(
    factory: TranslationServiceFactory,
    service: String,
    titleRes: Int,
    changeAction: String,
    listedModels: Set<String>,
    getSavedModels: () -> List<String>,
    addModel: (String) -> Unit,
    refresh: suspend (MutableState<Boolean>, Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both values are snapshots taken on first composition. savedModels is read again only after
    // this selector adds a model.
    var selectedModel by remember { mutableStateOf(factory.getSelectedModel(service)) }
    var savedModels by remember { mutableStateOf(getSavedModels()) }
    // This state is kept as a MutableState object rather than a delegate because refresh receives
    // it and sets it itself.
    val isRefreshing = remember { mutableStateOf(false) }
    var expanded by remember { mutableStateOf(false) }

    // Keyed on Unit, this runs once each time the selector enters composition and is cancelled
    // when it leaves.
    LaunchedEffect(Unit) { refresh(isRefreshing, false) }

    Column(modifier = modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelLarge
            )
            // While a refresh runs, the spinner replaces the button, so the button cannot start a
            // second refresh.
            if (isRefreshing.value) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            } else {
                // The coroutine belongs to the composition's scope, so a refresh still running is
                // cancelled when the selector leaves the screen.
                IconButton(onClick = { scope.launch { refresh(isRefreshing, true) } }) {
                    Icon(Icons.Filled.Refresh, contentDescription = stringResource(R.string.refresh_desc))
                }
            }
        }
        Box {
            OutlinedCard(modifier = Modifier.fillMaxWidth().clickable { expanded = true }) {
                Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(text = selectedModel, modifier = Modifier.weight(1f))
                    Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
                }
            }
            // The saved models come first in their stored order, followed by any listed ids that
            // are not already saved. For example, saved [a, b] and listed {b, c} show a, b, c.
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                (savedModels + listedModels.filter { it !in savedModels }).forEach { model ->
                    DropdownMenuItem(
                        text = { Text(model) },
                        onClick = {
                            expanded = false
                            if (model !in savedModels) {
                                // A model picked from the list is saved first, and the saved list
                                // is read back, so the model stays in the saved part of the menu.
                                // The selection is then stored, and the broadcast is limited to
                                // this app's package.
                                addModel(model)
                                savedModels = getSavedModels()
                            }
                            factory.setSelectedModel(service, model)
                            selectedModel = model
                            context.sendBroadcast(Intent(changeAction).setPackage(context.packageName))
                        }
                    )
                }
            }
        }
    }
}
