package com.eldetia.cosmoscreenimagetranslate.ui.common

import kotlin.jvm.internal.Lambda

/**
 * Lazy list content-type function that returns the content type of the item at the given index.
 */
class ItemTypeLookup(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : Lambda<Any?>(1), (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The index must lie within items; the type comes from the item's string.
        return contentType(items[index])
    }
}
