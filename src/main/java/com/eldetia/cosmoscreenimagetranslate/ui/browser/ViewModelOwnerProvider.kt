/*
 * Turns the owner producer into a ViewModelStoreOwner provider, calling the producer again on
 * every invoke and casting its result.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import androidx.lifecycle.ViewModelStoreOwner

/**
 * ViewModel Owner Provider for viewModels delegate
 */
internal class ViewModelOwnerProvider(private val ownerProducer: () -> Any?) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
