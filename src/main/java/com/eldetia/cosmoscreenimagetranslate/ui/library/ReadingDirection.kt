/*
 * Two page-order directions: left-to-right and right-to-left.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

enum class ReadingDirection {
    LTR, RTL
}
