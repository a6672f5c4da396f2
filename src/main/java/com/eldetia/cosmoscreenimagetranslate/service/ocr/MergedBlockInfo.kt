package com.eldetia.cosmoscreenimagetranslate.service.ocr

import android.graphics.Rect
import com.google.mlkit.vision.text.Text

/**
 * 合并后的文本块信息
 *
 * @property text 合并后的文字内容
 * @property boundingBox 合并后的边界框
 * @property confidence 置信度
 * @property sourceBlocks 原始 blocks
 */
data class MergedBlockInfo(
    val text: String,
    val boundingBox: Rect,
    val confidence: Float = 1.0f,
    val sourceBlocks: List<Text.TextBlock> = emptyList()
)
