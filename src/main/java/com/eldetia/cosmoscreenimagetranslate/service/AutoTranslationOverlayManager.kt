package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Context
import android.view.WindowManager
import com.eldetia.cosmoscreenimagetranslate.service.ocr.MergedBlockInfo
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode

/**
 * The overlay of auto mode: translated blocks drawn in a window that lets touches through, so the
 * app underneath stays usable between captures. Each new result replaces the previous one.
 */
class AutoTranslationOverlayManager(
    context: Context,
    windowManager: WindowManager
) {
    private val surfaceRenderer = OverlaySurfaceRenderer(context, windowManager, null)

    fun showTranslationOverlay(
        originalBlocks: List<MergedBlockInfo>,
        translatedBlocks: List<String>,
        targetLanguage: String,
        renderingMode: OverlayRenderingMode,
        expansionFactor: Float
    ) {
        surfaceRenderer.initialize()
        surfaceRenderer.addTextBlocks(
            surfaceRenderer.prepareTextBlocks(
                originalBlocks, translatedBlocks, targetLanguage, null, renderingMode, expansionFactor
            )
        )
    }

    fun setVisible(visible: Boolean) {
        surfaceRenderer.setVisible(visible)
    }

    fun removeOverlay() {
        surfaceRenderer.removeOverlay()
    }

    fun cleanup() {
        removeOverlay()
    }
}
