/*
 * Holds small language helpers: cleanupText delegates to TextPreprocessingPipeline.forDisplay, and
 * each check accepts an exact lowercase code or English name.
 */
package com.eldetia.cosmoscreenimagetranslate.service

class TextDetailCleanupHelper {

    fun cleanupText(originalText: String, sourceLanguage: String): String {
        return TextPreprocessingPipeline.forDisplay(originalText, sourceLanguage)
    }

    fun isJapanese(language: String): Boolean {
        return language == "ja" || language == "japanese"
    }

    fun isChinese(language: String): Boolean {
        return language == "zh" || language == "chinese"
    }

    fun isKorean(language: String): Boolean {
        return language == "ko" || language == "korean"
    }
}
