/*
 * Pairs a language code with the string resource naming it.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

data class LanguageOption(val code: String, val displayNameRes: Int)
