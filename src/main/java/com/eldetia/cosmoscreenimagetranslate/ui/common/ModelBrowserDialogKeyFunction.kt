/*
 * Adapts a per-item key lambda into a key lookup by index over a fixed item list.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

class ModelBrowserDialogKeyFunction(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
