package com.eldetia.cosmoscreenimagetranslate.ui.screen

/**
 * How recognised lines are grouped and ordered. The ordinal is stored, so the order stays.
 */
enum class TextLayoutMode {
    GENERAL,
    COMIC_VERTICAL_TEXT,
    COMIC_HORIZONTAL_TEXT,
    CUSTOM
}
