/*
 * Gives every lazy list index a content type of null, so all items report the same type.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import android.net.Uri

private class LazyItemContentType(
    private val items: List<Uri>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
