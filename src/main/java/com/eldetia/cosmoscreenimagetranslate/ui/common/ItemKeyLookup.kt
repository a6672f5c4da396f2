package com.eldetia.cosmoscreenimagetranslate.ui.common

import kotlin.jvm.internal.Lambda

/**
 * Lazy list key function that returns the key of the item at the given index.
 */
class ItemKeyLookup(
    private val key: (String) -> Any,
    private val items: List<String>
) : Lambda<Any?>(1), (Int) -> Any? {
    override fun invoke(index: Int) : Any? {
        // The index must lie within items; the key comes from the item's string.
        return key(items[index])
    }
}
