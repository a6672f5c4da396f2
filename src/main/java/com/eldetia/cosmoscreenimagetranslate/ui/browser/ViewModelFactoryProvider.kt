/*
 * Picks the ViewModel factory for the viewModels delegate: the lazily resolved owner's default
 * factory when it offers one, else the fragment's own.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryProvider(
    private val getFragmentWebviewTranslateFragment: Fragment,
    private val ownerDelegate: Lazy<Any?>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = (ownerDelegate.value as ViewModelStoreOwner).let { owner ->
        if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            // Owners lacking a default factory fall back to the wrapped fragment's.
            getFragmentWebviewTranslateFragment.defaultViewModelProviderFactory
        }
    }
}
