/*
 * Name and URL pair for a shortcut, with a custom flag defaulting to false.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

data class QuickAccessEntry(val name: String, val url: String, val isCustom: Boolean = false)
