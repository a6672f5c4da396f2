/*
 * Adapts a per-item content-type lambda into a lookup by index over a fixed item list.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

class ModelBrowserDialogContentTypeFunction(private val contentType: (Any?) -> Any?, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
