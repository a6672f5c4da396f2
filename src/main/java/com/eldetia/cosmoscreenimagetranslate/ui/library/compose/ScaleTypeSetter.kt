/*
 * Exposes ReaderViewModel.setScaleType as a (ScaleType) -> Unit, so the view model can serve as a
 * plain function callback.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import com.eldetia.cosmoscreenimagetranslate.ui.library.ReaderViewModel
import com.eldetia.cosmoscreenimagetranslate.ui.library.ScaleType

private class ScaleTypeSetter(
    private val receiver: ReaderViewModel
) : (ScaleType) -> Unit {
    override fun invoke(type: ScaleType) {
        receiver.setScaleType(type)
    }
}
