/*
 * Adapts an item-based key function to index-based lookup, passing items[index] to key.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

internal class BookmarkItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = key.invoke(items[index])
}
