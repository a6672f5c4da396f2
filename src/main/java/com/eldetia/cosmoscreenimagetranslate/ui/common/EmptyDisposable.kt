package com.eldetia.cosmoscreenimagetranslate.ui.common

import unnamed.DisposableResult

/**
 * No-op disposable returned from the language selection sheet's effect; nothing needs cleaning up.
 */
class EmptyDisposable : DisposableResult {
    /**
     * Nothing to release when the effect leaves composition.
     */
    override fun dispose() {}
}
