/*
 * Key function that yields null for every item, so no custom key is given.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

internal object GridItemsDefaultKey : (Any?) -> Nothing? {
  override fun invoke(it: Any?): Nothing? = null
}
