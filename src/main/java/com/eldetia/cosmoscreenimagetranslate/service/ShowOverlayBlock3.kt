package com.eldetia.cosmoscreenimagetranslate.service

import kotlinx.coroutines.CoroutineScope

/**
 * Show overlay
 */
internal val AutoTranslationManager.ShowOverlayBlock: suspend CoroutineScope.() -> Unit
    get() = {
        uiManager.setAutoTranslationOverlayVisibility(true)
    }
