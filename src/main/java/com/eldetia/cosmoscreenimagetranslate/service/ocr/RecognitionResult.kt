package com.eldetia.cosmoscreenimagetranslate.service.ocr

import com.google.mlkit.vision.text.Text

/**
 * 识别结果
 *
 * @property originalBlocks ML Kit 原始返回的 blocks
 * @property mergedBlocks 合并后的 block 信息
 * @property detectedLanguage 检测到的语言代码
 * @property processingTimeMs 处理耗时（毫秒）
 */
data class RecognitionResult(
    val originalBlocks: List<Text.TextBlock>,
    val mergedBlocks: List<MergedBlockInfo>,
    val detectedLanguage: String? = null,
    val processingTimeMs: Long = 0L
)
