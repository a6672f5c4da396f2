package com.eldetia.cosmoscreenimagetranslate.service

import kotlinx.coroutines.CoroutineScope

/**
 * Show the auto-translation overlay.
 */
val AutoTranslationManager.ShowOverlayBlock5: suspend CoroutineScope.() -> Unit
    get() = {
        uiManager.setAutoTranslationOverlayVisibility(true)
    }
