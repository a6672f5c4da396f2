/*
 * Wraps openRouterModelSelectorRefresh, passing the caller's factory and both state holders
 * through unchanged, with the final argument fixed to true.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.runtime.MutableState

import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory

suspend fun refreshOpenRouterModels(
    factory: TranslationServiceFactory,
    isRefreshing: MutableState<Boolean>,
    modelMetadata: MutableState<Map<String, OpenRouterModelMetadataCache.OpenRouterModelMetadata?>>
) {
    openRouterModelSelectorRefresh(factory, isRefreshing, modelMetadata, true)
}
