/*
 * Two reader layouts: separate horizontal pages or one long strip.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

enum class ReadingMode {
    HORIZONTAL,
    LONG_STRIP
}
