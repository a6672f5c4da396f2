/*
 * Runs OCR on a bitmap at a given resolution scale, using the fragment's source language and text
 * layout mode, and returns the OCR service's result.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import android.graphics.Bitmap

import com.eldetia.cosmoscreenimagetranslate.service.ocr.RecognitionOptions
import com.eldetia.cosmoscreenimagetranslate.service.ocr.RecognitionResult

internal suspend fun WebviewTranslateFragment.recognizeText(bitmap: Bitmap, scale: Float): RecognitionResult {
    // Scale the bitmap if needed
    val scaledBitmap = if (scale != 1.0f) {
        // Scale 0.5 on a 1080x2400 bitmap gives 540x1200, and fractional sizes truncate.
        Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scale).toInt(),
            (bitmap.height * scale).toInt(),
            true
        )
    } else {
        bitmap
    }
    
    // Create recognition options
    val options = RecognitionOptions(
        sourceLanguage = this.sourceLanguage,
        resolutionScale = scale,
        textLayoutMode = textLayoutMode
    )
    
    // Run text recognition
    val result = ocrService.processImage(scaledBitmap, options)
    
    // Clean up the scaled bitmap
    if (scaledBitmap != bitmap) {
        // Only the scaled copy is recycled, so the caller keeps ownership of the original bitmap.
        scaledBitmap.recycle()
    }
    
    return result
}
