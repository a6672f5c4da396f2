/*
 * Returns null for every item, so the list uses no explicit key.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

internal object DomainItemsDefaultKey : (Any?) -> Nothing? {
  override fun invoke(it: Any?): Nothing? = null
}
