/*
 * Gives the content type for a grid index by applying contentType to items[index].
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

internal class GridItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
