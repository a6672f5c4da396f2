/*
 * Library sort orders, each paired with a human-readable displayName label.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

enum class LibrarySort(val displayName: String) {
    ALPHABETICAL("Alphabetical"),
    LAST_READ("Last Read"),
    LAST_UPDATED("Last Updated"),
    DATE_ADDED("Date Added")
}
