/*
 * Adapts a ReaderViewModel into a (Boolean) -> Unit callback that forwards each value to
 * setDualPageSpread.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import com.eldetia.cosmoscreenimagetranslate.ui.library.ReaderViewModel

private class DualPageSpreadSetter(
    private val receiver: ReaderViewModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        receiver.setDualPageSpread(value)
    }
}
