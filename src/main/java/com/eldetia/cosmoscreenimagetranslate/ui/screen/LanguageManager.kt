package com.eldetia.cosmoscreenimagetranslate.ui.screen

import java.util.Locale

/**
 * Language codes and their English display names ("ja" ↔ "Japanese"), from the JDK's locale data.
 */
object LanguageManager {

    /**
     * An unknown or custom code is returned as its own name.
     */
    fun getLanguageName(code: String): String {
        if (code.isEmpty()) return code
        val name = Locale.forLanguageTag(code).getDisplayLanguage(Locale.ENGLISH)
        return name.ifEmpty { code }
    }

    fun getLanguageCode(name: String, default: String): String {
        return Locale.getISOLanguages().firstOrNull {
            Locale.forLanguageTag(it).getDisplayLanguage(Locale.ENGLISH).equals(name, ignoreCase = true)
        } ?: default
    }
}
