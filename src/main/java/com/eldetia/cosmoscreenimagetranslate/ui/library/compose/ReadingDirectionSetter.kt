/*
 * Exposes ReaderViewModel.setReadingDirection as a (ReadingDirection) -> Unit, so the view model
 * can be passed wherever a plain function callback is expected.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import com.eldetia.cosmoscreenimagetranslate.ui.library.ReaderViewModel
import com.eldetia.cosmoscreenimagetranslate.ui.library.ReadingDirection

private class ReadingDirectionSetter(
    private val receiver: ReaderViewModel
) : (ReadingDirection) -> Unit {
    override fun invoke(direction: ReadingDirection) {
        receiver.setReadingDirection(direction)
    }
}
