/*
 * Holds the layout mode and source language for one recognition pipeline and merges recognized
 * blocks with them. The TextLayoutManager is built once from the constructor mode and shared with
 * the TextBlockMerger. Setting textLayoutMode updates that same manager, which affects later
 * merges, while sourceLanguage is read on each mergeNearbyBlocks call.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode
import com.google.mlkit.vision.text.Text

/**
 * Holds the layout mode and source language of one recognition pipeline and merges the blocks
 * of a recognition result with them (TextBlockMerger over a TextLayoutManager).
 */
class TextProcessingHelper(
    textLayoutMode: TextLayoutMode = TextLayoutMode.COMIC_HORIZONTAL_TEXT,
    sourceLanguage: String = "ja"
) {
    /**
     * The JvmName keeps this getter from clashing on the JVM with getTextLayoutManager below.
     */
    @get:JvmName("textLayoutManager")
    val textLayoutManager = TextLayoutManager(textLayoutMode)
    private val languageUtils = LanguageUtils()
    private val textBlockMerger = TextBlockMerger(textLayoutManager, SpatialIndexing(), languageUtils)

    var textLayoutMode: TextLayoutMode = textLayoutMode
        /**
         * Renamed to avoid a JVM clash with setTextLayoutMode; it also pushes the new mode into
         * the shared layout manager.
         */
        @JvmName("assignTextLayoutMode") set(value) {
            field = value
            textLayoutManager.setTextLayoutMode(value)
        }

    var sourceLanguage: String = sourceLanguage
        /**
         * Renamed to avoid a JVM clash with setSourceLanguage.
         */
        @JvmName("assignSourceLanguage") set

    fun setTextLayoutMode(mode: TextLayoutMode) {
        textLayoutMode = mode
    }

    fun setSourceLanguage(language: String) {
        sourceLanguage = language
    }

    fun getTextLayoutManager(): TextLayoutManager = textLayoutManager

    fun mergeNearbyBlocks(blocks: List<Text.TextBlock>): List<TextBlockMerger.MergedBlockInfo> =
        textBlockMerger.mergeNearbyBlocks(blocks, sourceLanguage)

    fun isScriptMatch(text: String, language: String): Boolean = languageUtils.isScriptMatch(text, language)

    fun cleanupJapaneseText(text: String): String = TextPreprocessingPipeline.forDisplay(text, "ja")
}
