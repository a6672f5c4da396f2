package com.eldetia.cosmoscreenimagetranslate.ui.library

import kotlinx.serialization.Serializable

/**
 * A piece of the recognised text of a studio OCR run, at most the chosen chunk size long, ready to
 * be copied. Stored in the cached TranslationSession.
 */
@Serializable
data class OcrChunk(
    val index: Int,
    val chapterName: String,
    val text: String
)
