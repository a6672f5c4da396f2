package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.runtime.DisposableEffectResult

/**
 * No-op disposable returned from the language selection sheet's effect; nothing needs cleaning up.
 */
class EmptyDisposable : DisposableEffectResult {
    /**
     * Nothing to release when the effect leaves composition.
     */
    override fun dispose() {}
}
