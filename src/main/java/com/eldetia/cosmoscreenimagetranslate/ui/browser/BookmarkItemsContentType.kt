/*
 * Turns an item-based content-type function into an index-based one by passing it items[index].
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

internal class BookmarkItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
