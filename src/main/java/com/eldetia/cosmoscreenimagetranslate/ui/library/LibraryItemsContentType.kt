/*
 * Turns a per-manga contentType function into the index-based form a lazy grid expects, resolving
 * each index against items.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity

class LibraryItemsContentType(
    private val contentType: (MangaEntity) -> Any?,
    private val items: List<MangaEntity>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
