package com.eldetia.cosmoscreenimagetranslate.ui.browser

/**
 * Order of the bookmark grid; RECENT is by lastUpdated, newest first.
 */
enum class BookmarkSortOrder {
    RECENT,
    TITLE_ASC,
    TITLE_DESC
}
