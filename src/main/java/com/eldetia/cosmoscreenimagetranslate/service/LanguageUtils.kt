package com.eldetia.cosmoscreenimagetranslate.service

import android.graphics.Rect

/**
 * Script checks for the scripts that ML Kit recognises apart from Latin. A language may be given
 * as a code ("ja") or as a recognizer name ("japanese").
 */
class LanguageUtils {

    /**
     * True when most letters of text belong to the script of language (Japanese: kana or Han,
     * Chinese: Han, Korean: Hangul, Hindi: Devanagari). Other languages never match.
     */
    fun isScriptMatch(text: String, language: String): Boolean {
        val inScript: (Char) -> Boolean = when (language.lowercase()) {
            "ja", "japanese" -> { c -> isKana(c) || isHan(c) }
            "zh", "chinese" -> { c -> isHan(c) }
            "ko", "korean" -> { c -> Character.UnicodeScript.of(c.code) == Character.UnicodeScript.HANGUL }
            "hi", "devanagari" -> { c -> Character.UnicodeScript.of(c.code) == Character.UnicodeScript.DEVANAGARI }
            else -> return false
        }
        val letters = text.filter { it.isLetter() }
        if (letters.isEmpty()) return false
        return letters.count(inScript) * 2 > letters.length
    }

    /**
     * Vertical text: a box at least twice as tall as wide holding Japanese or Chinese script.
     */
    fun isVerticalText(box: Rect, text: String, language: String): Boolean {
        val verticalScript = isScriptMatch(text, "ja") || isScriptMatch(text, "zh")
        return verticalScript && box.height() >= box.width() * 2
    }

    private fun isKana(c: Char): Boolean {
        val script = Character.UnicodeScript.of(c.code)
        return script == Character.UnicodeScript.HIRAGANA || script == Character.UnicodeScript.KATAKANA
    }

    private fun isHan(c: Char): Boolean = Character.UnicodeScript.of(c.code) == Character.UnicodeScript.HAN
}
