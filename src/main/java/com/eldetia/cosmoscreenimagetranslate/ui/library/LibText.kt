package com.eldetia.cosmoscreenimagetranslate.ui.library

/** Fixed status texts of the library screens. */
object LibText {
    const val scanning = "Scanning..."
}
