/*
 * Every field may be absent: text fields default to null, and tags default to an empty list.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

data class MangaMetadata(
    val title: String? = null,
    val author: String? = null,
    val thumbnailUrl: String? = null,
    val tags: List<String> = emptyList()
)
