/*
 * Defines the five library chapter filters, each paired with a display label.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

enum class ChapterFilter(val displayName: String) {
    ALL("All"),
    ORIGINAL("Original"),
    TRANSLATED("Translated"),
    STITCHED("Stitched"),
    UNREAD("Unread")
}
