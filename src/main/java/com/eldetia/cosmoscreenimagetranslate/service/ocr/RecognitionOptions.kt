package com.eldetia.cosmoscreenimagetranslate.service.ocr

import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode

/**
 * 识别选项
 *
 * @property sourceLanguage 源语言代码，默认 "ja"
 * @property mergeBlocks 是否合并相邻 blocks
 * @property resolutionScale 输入图片缩放比例
 * @property minConfidence 最低置信度阈值
 * @property textLayoutMode 文本排版模式
 */
data class RecognitionOptions(
    val sourceLanguage: String = "ja",
    val mergeBlocks: Boolean = true,
    val resolutionScale: Float = 1.0f,
    val minConfidence: Float = 0.0f,
    val textLayoutMode: TextLayoutMode = TextLayoutMode.COMIC_HORIZONTAL_TEXT
)
