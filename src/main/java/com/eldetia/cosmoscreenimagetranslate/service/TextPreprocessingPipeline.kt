package com.eldetia.cosmoscreenimagetranslate.service

import android.util.Log

/**
 * Centralized text preprocessing with separate paths for display and translation.
 *
 * DISPLAY MODE: normalizes but preserves punctuation for showing text in the UI.
 * TRANSLATION MODE: collapses whitespace, limits length and sanitizes the text.
 */
object TextPreprocessingPipeline {
    /**
     * Applies only in forTranslation, and is measured on whitespace-collapsed text.
     */
    private const val MAX_TEXT_LENGTH = 300
    private const val TAG = "TextPreprocessingPipeline"

    // ═══════════════════════════════════════════════════════════════════════════
    // PUBLIC API
    // ═══════════════════════════════════════════════════════════════════════════

    /**
     * Preprocess text for DISPLAY - preserves but normalizes punctuation.
     * Used for showing OCR-recovered text in the overlay UI.
     */
    fun forDisplay(text: String, language: String): String {
        // Blank input, including whitespace-only, is returned unchanged.
        if (text.isBlank()) return text

        // Languages match by code or English name, ignoring case. Other values use the default
        // path.
        return when {
            isJapanese(language) -> preprocessJapaneseForDisplay(text)
            isKorean(language) -> preprocessKoreanForDisplay(text)
            isChinese(language) -> preprocessChineseForDisplay(text)
            else -> preprocessDefaultForDisplay(text)
        }
    }

    /**
     * Preprocess text for TRANSLATION - whitespace collapsing, length limiting,
     * language-specific rules and universal cleanup.
     */
    fun forTranslation(text: String, language: String): String {
        if (text.isBlank()) return text

        // Whitespace is collapsed before the length check, so the limit counts collapsed
        // characters.
        val normalized = text.replace(Regex("\\s+"), " ").trim()
            .let { if (it.length > MAX_TEXT_LENGTH) truncateAtSentenceBoundary(it, MAX_TEXT_LENGTH) else it }

        val preprocessed = when {
            isJapanese(language) -> preprocessJapaneseForTranslation(normalized)
            isKorean(language) -> preprocessKoreanForTranslation(normalized)
            isChinese(language) -> preprocessChineseForTranslation(normalized)
            else -> preprocessDefaultForTranslation(normalized)
        }

        // Language steps can leave edge spaces, so the result is trimmed again.
        return applyUniversalCleanup(preprocessed).trim()
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // DISPLAY PREPROCESSING (punctuation preserved)
    // ═══════════════════════════════════════════════════════════════════════════

    private fun preprocessJapaneseForDisplay(text: String): String {
        // Full-width marks are converted first, so the ASCII patterns below also see them. "？？"
        // becomes "??" and then "?".
        var result = text

        // Full-width punctuation to half-width
        result = normalizeFullWidthPunctuation(result)

        // Japanese-specific spacing and ellipsis
        result = removeSpacesBetweenJapaneseChars(result)
        // Ellipses are rewritten before punctuation cleanup: "…" in mid-text ends up as ",".
        result = normalizeEllipsisForDisplay(result)

        // Punctuation normalization (keep but normalize doubles)
        result = cleanupPunctuationForDisplay(result)

        // Remove symbols/emojis
        result = removeDisplayArtifacts(result)

        // Logs the full input and output text.
        Log.d(TAG, "Display preprocessing (Japanese): '$text' -> '$result'")
        return result
    }

    private fun preprocessKoreanForDisplay(text: String): String {
        var result = text

        // Normalize whitespace
        result = result.replace(Regex("\\s+"), " ").trim()

        // Normalize ellipsis
        result = normalizeEllipsisForDisplay(result)

        // Clean doubled punctuation while preserving sentence-ending marks
        result = result.replace(Regex("\\?\\?"), "?")
        // Only pairs are collapsed, because matches don't overlap: "???" becomes "??" and "!!!!"
        // becomes "!!".
        result = result.replace(Regex("!!"), "!")

        Log.d(TAG, "Display preprocessing (Korean): '$text' -> '$result'")
        return result
    }

    /**
     * Full-width punctuation is left as-is here.
     */
    private fun preprocessChineseForDisplay(text: String): String {
        var result = text

        // Collapse whitespace
        result = result.replace(Regex("\\s+"), " ").trim()

        // Normalize ellipsis to three dots format
        result = normalizeEllipsisForDisplay(result)

        Log.d(TAG, "Display preprocessing (Chinese): '$text' -> '$result'")
        return result
    }

    private fun preprocessDefaultForDisplay(text: String): String {
        return text
            .replace(Regex("\\s+"), " ")
            .trim()
            .let { normalizeEllipsisForDisplay(it) }
    }

    /**
     * ':' and ';' are removed too, including ones converted from full-width. "注意：" becomes "注意".
     */
    private fun cleanupPunctuationForDisplay(text: String): String {
        var result = text

        // Remove truly problematic symbols (not punctuation)
        result = result.replace(Regex("[:;%*@#\$^&+=\\[\\]{}|<>~`]"), "")

        // Collapse punctuation runs starting with ? or !
        result = result.replace(Regex("[?][.,?!]*"), "?")
        // "?!." becomes "?". A run starting with "!" is only reduced up to the first "?".
        result = result.replace(Regex("[!][.,!]*"), "!")

        // Fix mixed period/comma runs
        result = result.replace(Regex("[.,]{2,}$"), ".")       // at the end -> period
        // "a..b" becomes "a,b", while ".." at the end becomes ".".
        result = result.replace(Regex("[.,]{2,}(?!$)"), ",")   // elsewhere -> comma

        // Clean repeated punctuation (2+ becomes the last one)
        result = result.replace(Regex("([.,?!]){2,}"), "$1")

        return result
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // TRANSLATION PREPROCESSING (full sanitization)
    // ═══════════════════════════════════════════════════════════════════════════

    private fun preprocessJapaneseForTranslation(text: String): String {
        var result = text

        // Remove spaces between Japanese characters
        result = removeSpacesBetweenJapaneseChars(result)

        // Normalize ellipsis to a single period
        result = result.replace(Regex("\u2026"), ".")
        // A run of four dots becomes "..".
        result = result.replace(Regex("\\.\\.\\."), ".")

        // Remove common OCR artifacts
        result = removeTranslationArtifacts(result)

        return result
    }

    private fun preprocessKoreanForTranslation(text: String): String {
        var result = text

        result = result.replace(Regex("\\s+"), " ").trim()
        // "..." survives because applyUniversalCleanup also maps 3+ marks to "...".
        result = result.replace("…", "...")
        result = result.replace(Regex("!!"), "!")
        result = result.replace(Regex("\\?\\?"), "?")

        return result
    }

    private fun preprocessChineseForTranslation(text: String): String {
        var result = text

        // Chinese doesn't use spaces in words, remove all
        result = result.replace(Regex("\\s+"), "")

        // Normalize ellipsis
        result = result.replace("…", "...")

        return result
    }

    /**
     * On the forTranslation path whitespace is already collapsed, so only the ellipsis change
     * applies.
     */
    private fun preprocessDefaultForTranslation(text: String): String {
        return text
            .replace(Regex("\\s+"), " ")
            .trim()
            .replace("…", "...")
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // SHARED HELPERS
    // ═══════════════════════════════════════════════════════════════════════════

    /**
     * Normalize ellipsis for display - show three dots but remove at sentence end
     */
    private fun normalizeEllipsisForDisplay(text: String): String {
        // "…" is expanded first so it follows the same rules. "wait…" becomes "wait." and "a...b"
        // becomes "a,b".
        return text
            .replace("…", "...")              // Unicode ellipsis to three dots
            .replace("\\.\\.\\.$".toRegex(), ".")   // Trailing ellipsis to period
            .replace("\\.\\.\\.(?!$)".toRegex(), ",") // Middle ellipsis to comma
    }

    /**
     * Remove spaces between Japanese characters (hiragana, katakana, kanji)
     */
    private fun removeSpacesBetweenJapaneseChars(text: String): String {
        // Ranges are hiragana, katakana and CJK Unified Ideographs. A space is removed only with
        // one on both sides: "日本 語" becomes "日本語", but "日本 abc" is unchanged.
        return text.replace(
            Regex("(?<=[\\u3040-\\u309F\\u30A0-\\u30FF\\u4E00-\\u9FFF])\\s+(?=[\\u3040-\\u309F\\u30A0-\\u30FF\\u4E00-\\u9FFF])"),
            ""
        )
    }

    /**
     * Normalize full-width punctuation to half-width (for consistent processing)
     */
    private fun normalizeFullWidthPunctuation(text: String): String {
        return text
            .replace("！", "!")
            .replace("？", "?")
            .replace("（", "(")
            .replace("）", ")")
            .replace("，", ",")
            .replace("。", ".")
            .replace("：", ":")
            .replace("；", ";")
            .replace("　", " ")  // Full-width space
    }

    /**
     * Universal cleanup for translation - fixes repeated punctuation
     */
    private fun applyUniversalCleanup(text: String): String {
        var result = text

        // Keep most punctuation for structure, but fix repeated ones
        result = result.replace(Regex("[.!?]{3,}"), "...")  // 3+ to ellipsis
        result = result.replace(Regex("[,]{2,}"), ",")         // Double comma to single

        return result
    }

    /**
     * Display-specific artifact removal
     */
    private fun removeDisplayArtifacts(text: String): String {
        // The second class drops every math or other symbol. Letters, digits and punctuation stay.
        return text
            .replace(Regex("[○●◎◯□■△▲▽▼♥♡★☆→←↑↓⇒⇐⇑⇓♪♫♬©®™§¶†‡]"), "")
            // Remove Math Symbols and Emoji but keep letters
            .replace(Regex("[\\p{Sm}\\p{So}]"), "")
    }

    /**
     * Translation-specific artifact removal
     */
    private fun removeTranslationArtifacts(text: String): String {
        // Only the listed shapes are removed; other symbols pass through to translation.
        return text
            .replace(Regex("[○●◎◯□■]"), "")  // Common OCR artifacts
            .replace(Regex("[○●◎◯□■]{2,}"), "") // Multiple artifacts
    }

    /**
     * Truncate at sentence boundary for natural cutoff
     */
    private fun truncateAtSentenceBoundary(text: String, maxLength: Int): String {
        if (text.length <= maxLength) return text

        val truncated = text.take(maxLength)
        // Full-width marks are included because CJK text is truncated before any language step.
        val lastPunctuation = truncated.lastIndexOfAny(charArrayOf('.', '!', '?', '。', '！', '？'))

        // With 300, a break is used only if the last mark's index is over 210. Otherwise the text
        // is cut at exactly 300 characters.
        return if (lastPunctuation > maxLength * 0.7) {
            truncated.take(lastPunctuation + 1)
        } else {
            truncated
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // LANGUAGE DETECTION HELPERS
    // ═══════════════════════════════════════════════════════════════════════════

    private fun isJapanese(lang: String): Boolean =
        lang.equals("ja", ignoreCase = true) || lang.equals("japanese", ignoreCase = true)

    private fun isKorean(lang: String): Boolean =
        lang.equals("ko", ignoreCase = true) || lang.equals("korean", ignoreCase = true)

    /**
     * Only exact matches count: "zh-CN" falls to the default path.
     */
    private fun isChinese(lang: String): Boolean =
        lang.equals("zh", ignoreCase = true) || lang.equals("chinese", ignoreCase = true)
}
