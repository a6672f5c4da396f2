/*
 * Returns the fixed fragment it wraps, as a function the viewModels delegate can call.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import androidx.fragment.app.Fragment

/**
 * Fragment Provider for viewModels delegate
 */
internal class FragmentProvider(private val getFragmentWebviewTranslateFragment: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment = getFragmentWebviewTranslateFragment
}
