/*
 * Has the same shape as a content-type function and gives every item a null result.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

object ModelBrowserDialogNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
