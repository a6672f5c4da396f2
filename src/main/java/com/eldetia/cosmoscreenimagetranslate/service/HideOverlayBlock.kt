package com.eldetia.cosmoscreenimagetranslate.service

import kotlinx.coroutines.CoroutineScope

/**
 * Hide the auto-translation overlay.
 */
internal val AutoTranslationManager.HideOverlayBlock: suspend CoroutineScope.() -> Unit
    get() = {
        uiManager.setAutoTranslationOverlayVisibility(false)
    }
