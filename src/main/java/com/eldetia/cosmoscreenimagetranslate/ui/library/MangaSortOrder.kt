/*
 * Names eight sort orders: name, chapter number, date or pages, each both ways.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

enum class MangaSortOrder {
    BY_NAME_ASC,
    BY_NAME_DESC,
    BY_CHAPTER_NUMBER_DESC,
    BY_CHAPTER_NUMBER_ASC,
    BY_DATE_DESC,
    BY_DATE_ASC,
    BY_PAGES_DESC,
    BY_PAGES_ASC
}
