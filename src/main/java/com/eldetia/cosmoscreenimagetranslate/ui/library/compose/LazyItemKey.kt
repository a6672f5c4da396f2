/*
 * Builds each lazy list item key by passing the index and its Uri from items to key.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import android.net.Uri

private class LazyItemKey(
    private val key: (index: Int, uri: Uri) -> Any,
    private val items: List<Uri>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
