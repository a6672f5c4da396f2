/*
 * Supplies CreationExtras for the viewModels delegate: the explicit producer's extras if it yields
 * non-null, otherwise the owner's defaults, otherwise empty.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<Any?>
) : Function0<CreationExtras> {
    /**
     * A producer that returns null also falls back to the owner.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: (ownerDelegate.value as ViewModelStoreOwner).let { owner ->
        if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
