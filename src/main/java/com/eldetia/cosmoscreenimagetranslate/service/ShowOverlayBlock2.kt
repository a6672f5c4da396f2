package com.eldetia.cosmoscreenimagetranslate.service

import kotlinx.coroutines.CoroutineScope

/**
 * Show the auto-translation overlay.
 */
internal val AutoTranslationManager.ShowOverlayBlock2: suspend CoroutineScope.() -> Unit
    get() = {
        uiManager.setAutoTranslationOverlayVisibility(true)
    }
