package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import com.eldetia.cosmoscreenimagetranslate.CosmoApplication
import com.eldetia.cosmoscreenimagetranslate.service.ocr.MergedBlockInfo
import com.eldetia.cosmoscreenimagetranslate.service.ocr.RecognitionOptions
import com.eldetia.cosmoscreenimagetranslate.service.ocr.UnifiedTextRecognitionService
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationService
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode
import kotlinx.coroutines.CancellationException

class ScreenTextRecognizer(
    private val context: Context
) {
    private val TAG = "ScreenTextRecognizer"

    // CosmoApplication 인스턴스의 통합 OCR 서비스 사용
    private val unifiedOcrService: UnifiedTextRecognitionService =
        (context.applicationContext as CosmoApplication).unifiedOcrService.value

    // TextProcessingHelper는 레이아웃 및 자동 배치에 사용
    private val textProcessingHelper = TextProcessingHelper()

    // 현재 집중적으로 사용할 레이아웃 모드
    private var currentLayoutMode = TextLayoutMode.COMIC_HORIZONTAL_TEXT

    /**
     * 캡처된 bitmap에서 텍스트 인식 및 블록 탐지
     * 통합 OCR 서비스 사용
     */
    suspend fun recognizeText(
        processedBitmap: Bitmap,
        sourceLanguage: String,
        resolutionScale: Float = 1.0f
    ): Pair<List<TextBlockInfo>, List<MergedBlockInfo>>? {
        try {
            // 통합 OCR 서비스에 전달할 옵션 설정
            val options = RecognitionOptions(
                sourceLanguage = sourceLanguage,
                resolutionScale = resolutionScale,
                textLayoutMode = currentLayoutMode
            )

            // 통합 OCR 서비스를 사용하여 이미지에서 텍스트 추출 및 블록 생성
            val result = unifiedOcrService.processImage(processedBitmap, options)

            // No merged blocks is reported as null, the same as a recognition failure.
            if (result.mergedBlocks.isEmpty()) {
                return null
            }

            Log.d(TAG, "Processed ${result.originalBlocks.size} text blocks into ${result.mergedBlocks.size} merged blocks with mode $currentLayoutMode")
            return Pair(result.originalBlocks, result.mergedBlocks)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Log.e(TAG, "Error recognizing text: ${e.message}")
            return null
        }
    }

    /**
     * 인식된 블록에 대한 번역 수행 (배치 처리 또는 개별 처리)
     */
    suspend fun translateBlocks(
        mergedBlocks: List<MergedBlockInfo>,
        translationService: TranslationService?,
        sourceLanguage: String,
        targetLanguage: String
    ): List<String> {
        // Empty input returns an empty list without calling the translation service.
        if (mergedBlocks.isEmpty()) return emptyList()

        // A single block always takes the per-block path, even when batch translation is
        // supported; a null service also lands there.
        return if (translationService?.supportsBatchTranslation() == true &&
            mergedBlocks.size > 1) {

            val textBlocks = mergedBlocks.map { it.text }
            Log.d(TAG, "Using batch translation for ${textBlocks.size} texts")
            // A null batch result falls back to the untranslated texts, one per block.
            translationService?.translateBatch(textBlocks, sourceLanguage, targetLanguage)
                ?: textBlocks // 배치 번역 실패 시 원본 텍스트 반환
        } else {
            // 한 번에 하나씩 번역 처리
            mergedBlocks.map { block ->
                try {
                    // With no service, each block keeps its original text.
                    translationService?.translate(block.text, sourceLanguage, targetLanguage) ?: block.text
                } catch (e: Exception) {
                    // A failing block yields an error string in its slot, so the remaining blocks
                    // are still translated and the list keeps one entry per block.
                    Log.e(TAG, "Error translating text: ${e.message}")
                    "Error: ${e.message}" // 예외 메시지 반환
                }
            }
        }
    }

    /**
     * 리소스 정리 (현재는 로그만 출력)
     */
    fun cleanup() {
        Log.d(TAG, "ScreenTextRecognizer cleanup completed")
    }

    /**
     * 소스 언어 설정 (TextProcessingHelper에만 해당)
     */
    fun setSourceLanguage(language: String) {
        // Only the helper receives this; recognizeText takes its source language as a parameter.
        textProcessingHelper.setSourceLanguage(language)
        Log.d(TAG, "Source language set to: $language")
    }

    /**
     * 텍스트 레이아웃 모드 설정 (현재 모드 및 TextProcessingHelper에 반영)
     */
    fun setTextLayoutMode(textLayoutMode: TextLayoutMode) {
        // The stored mode goes into the options of the next recognizeText call.
        currentLayoutMode = textLayoutMode // 현재 모드 업데이트
        textProcessingHelper.setTextLayoutMode(textLayoutMode) // TextProcessingHelper에도 반영
        Log.d(TAG, "Layout mode set to: $textLayoutMode")
    }

    /**
     * 현재 사용 중인 텍스트 레이아웃 매니저 반환
     */
    fun getTextLayoutManager(): TextLayoutManager {
        return textProcessingHelper.getTextLayoutManager()
    }
}
