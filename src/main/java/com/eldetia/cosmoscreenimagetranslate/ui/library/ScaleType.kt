/*
 * Three ways of fitting a page image into the available space.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

enum class ScaleType {
    FIT_SCREEN,
    FIT_WIDTH,
    SMART_FIT
}
