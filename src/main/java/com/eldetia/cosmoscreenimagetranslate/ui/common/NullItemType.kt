package com.eldetia.cosmoscreenimagetranslate.ui.common

import kotlin.jvm.internal.Lambda

/**
 * Default content type for the sheet's second lazy items() list: every item maps to null.
 */
object NullItemType : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Every item gets the same null value, whatever it is.
        return null
    }
}
