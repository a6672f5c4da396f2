/*
 * Yields the ViewModelStore of the lazily resolved owner, which is resolved on the first call and
 * reused after.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val ownerDelegate: Lazy<Any?>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
}
