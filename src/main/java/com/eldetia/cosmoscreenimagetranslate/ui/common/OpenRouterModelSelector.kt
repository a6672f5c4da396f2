package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory

/**
 * Fetches the OpenRouter model list (from the cache unless force) into modelMetadata.
 */
suspend fun openRouterModelSelectorRefresh(
    factory: TranslationServiceFactory,
    isRefreshing: MutableState<Boolean>,
    modelMetadata: MutableState<Map<String, OpenRouterModelMetadataCache.OpenRouterModelMetadata?>>,
    force: Boolean
) {
    isRefreshing.value = true
    try {
        modelMetadata.value = factory.fetchOpenRouterMetadata(force)
    } finally {
        isRefreshing.value = false
    }
}

/**
 * The selected OpenRouter model with a menu of the saved models and of those the model list offers.
 * Picking one stores it in the factory and tells a running service through ACTION_OPENROUTER_MODEL_CHANGED.
 */
@Composable
fun OpenRouterModelSelector(factory: TranslationServiceFactory, modifier: Modifier = Modifier) {
    val modelMetadata = remember { mutableStateOf<Map<String, OpenRouterModelMetadataCache.OpenRouterModelMetadata?>>(emptyMap()) }
    ModelSelector(
        factory, TranslationServiceFactory.SERVICE_OPENROUTER, R.string.service_openrouter_name,
        "com.eldetia.cosmoscreenimagetranslate.ACTION_OPENROUTER_MODEL_CHANGED", modelMetadata.value.keys,
        factory::getOpenRouterModels, factory::addOpenRouterModel,
        { isRefreshing, force ->
            if (force) refreshOpenRouterModels(factory, isRefreshing, modelMetadata)
            else openRouterModelSelectorRefresh(factory, isRefreshing, modelMetadata, false)
        },
        modifier
    )
}
