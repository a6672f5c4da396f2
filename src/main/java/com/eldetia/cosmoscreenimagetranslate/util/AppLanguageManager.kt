/*
 * Reads and sets the app's per-app UI locale through AppCompatDelegate, using the language codes
 * declared here. setAppLanguage stores a tag, with the empty code meaning follow the system.
 * getCurrentLanguageCode reads the stored list back and maps it, by prefix of its tag string, to
 * one of those codes.
 */
package com.eldetia.cosmoscreenimagetranslate.util

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

object AppLanguageManager {

    const val LANGUAGE_ENGLISH = "en"
    const val LANGUAGE_SPANISH = "es"
    /**
     * getCurrentLanguageCode maps tags that start with either "in" or "id" to this value.
     */
    const val LANGUAGE_INDONESIAN = "in"
    const val LANGUAGE_PORTUGUESE_BR = "pt-BR"
    const val LANGUAGE_FRENCH = "fr"
    const val LANGUAGE_RUSSIAN = "ru"
    const val LANGUAGE_JAPANESE = "ja"
    const val LANGUAGE_ITALIAN = "it"
    const val LANGUAGE_HINDI = "hi"
    const val LANGUAGE_ARABIC = "ar"
    const val LANGUAGE_VIETNAMESE = "vi"
    const val LANGUAGE_FILIPINO = "fil"
    const val LANGUAGE_TURKISH = "tr"
    const val LANGUAGE_THAI = "th"
    const val LANGUAGE_KOREAN = "ko"
    const val LANGUAGE_ZH_HANS = "zh-CN"
    const val LANGUAGE_ZH_HANT = "zh-TW"
    const val LANGUAGE_GERMAN = "de"
    const val LANGUAGE_POLISH = "pl"
    const val LANGUAGE_UKRAINIAN = "uk"
    const val LANGUAGE_BENGALI = "bn"
    const val LANGUAGE_TAMIL = "ta"
    const val LANGUAGE_TELUGU = "te"
    const val LANGUAGE_PERSIAN = "fa"

    /**
     * Empty means no app-specific locale: setAppLanguage passes an empty list for it, and
     * getCurrentLanguageCode returns it for an empty or unrecognised list.
     */
    const val LANGUAGE_SYSTEM = ""

    /**
     * Only the start of the joined tag string is tested, so with several locales just the first
     * counts; "en-GB,fr" gives "en". Examples: "pt-PT" gives pt-BR, "zh-HK" gives zh-TW, and a
     * bare "zh" matches no branch and gives the system code.
     */
    fun getCurrentLanguageCode(): String {
        val locales = AppCompatDelegate.getApplicationLocales()
        if (locales.isEmpty) return LANGUAGE_SYSTEM
        val tags = locales.toLanguageTags()
        return when {
            tags.startsWith(LANGUAGE_SPANISH) -> LANGUAGE_SPANISH
            tags.startsWith(LANGUAGE_INDONESIAN) || tags.startsWith("id") -> LANGUAGE_INDONESIAN
            tags.startsWith("pt") -> LANGUAGE_PORTUGUESE_BR
            tags.startsWith(LANGUAGE_FRENCH) -> LANGUAGE_FRENCH
            tags.startsWith(LANGUAGE_RUSSIAN) -> LANGUAGE_RUSSIAN
            tags.startsWith(LANGUAGE_JAPANESE) -> LANGUAGE_JAPANESE
            tags.startsWith(LANGUAGE_ITALIAN) -> LANGUAGE_ITALIAN
            tags.startsWith(LANGUAGE_HINDI) -> LANGUAGE_HINDI
            tags.startsWith(LANGUAGE_PERSIAN) -> LANGUAGE_PERSIAN
            tags.startsWith(LANGUAGE_ARABIC) -> LANGUAGE_ARABIC
            tags.startsWith(LANGUAGE_VIETNAMESE) -> LANGUAGE_VIETNAMESE
            tags.startsWith(LANGUAGE_FILIPINO) || tags.startsWith("tl") -> LANGUAGE_FILIPINO
            tags.startsWith(LANGUAGE_TURKISH) -> LANGUAGE_TURKISH
            tags.startsWith(LANGUAGE_THAI) -> LANGUAGE_THAI
            tags.startsWith(LANGUAGE_KOREAN) -> LANGUAGE_KOREAN
            // Either the script subtag or the region is accepted, since a stored tag may carry
            // either form.
            tags.startsWith("zh-Hans") || tags.startsWith("zh-CN") -> LANGUAGE_ZH_HANS
            tags.startsWith("zh-Hant") || tags.startsWith("zh-TW") || tags.startsWith("zh-HK") -> LANGUAGE_ZH_HANT
            tags.startsWith(LANGUAGE_GERMAN) -> LANGUAGE_GERMAN
            tags.startsWith(LANGUAGE_POLISH) -> LANGUAGE_POLISH
            tags.startsWith(LANGUAGE_UKRAINIAN) -> LANGUAGE_UKRAINIAN
            tags.startsWith(LANGUAGE_BENGALI) -> LANGUAGE_BENGALI
            tags.startsWith(LANGUAGE_TAMIL) -> LANGUAGE_TAMIL
            tags.startsWith(LANGUAGE_TELUGU) -> LANGUAGE_TELUGU
            tags.startsWith(LANGUAGE_ENGLISH) -> LANGUAGE_ENGLISH
            else -> LANGUAGE_SYSTEM
        }
    }

    /**
     * A non-empty code goes to forLanguageTags unchanged, so it must be a valid BCP 47 tag or a
     * comma-separated list of them; the empty code clears the override.
     */
    fun setAppLanguage(languageCode: String) {
        val appLocale: LocaleListCompat = if (languageCode.isEmpty()) {
            LocaleListCompat.getEmptyLocaleList()
        } else {
            LocaleListCompat.forLanguageTags(languageCode)
        }
        AppCompatDelegate.setApplicationLocales(appLocale)
    }
}
