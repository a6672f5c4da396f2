/*
 * Exposes ReaderViewModel.setReadingMode as a (ReadingMode) -> Unit, so the view model can serve
 * as a plain function callback.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import com.eldetia.cosmoscreenimagetranslate.ui.library.ReaderViewModel
import com.eldetia.cosmoscreenimagetranslate.ui.library.ReadingMode

private class ReadingModeSetter(
    private val receiver: ReaderViewModel
) : (ReadingMode) -> Unit {
    override fun invoke(mode: ReadingMode) {
        receiver.setReadingMode(mode)
    }
}
