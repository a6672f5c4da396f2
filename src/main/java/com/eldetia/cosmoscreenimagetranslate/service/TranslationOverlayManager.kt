/*
 * Renders a whole translation through an OverlaySurfaceRenderer and builds the full-screen dismiss
 * view, which OverlayCoordinatorManager owns. showTranslationOverlay initializes the renderer and
 * adds all prepared blocks in one pass. setOverlayView, updateTranslationViews and updateTextPairs
 * only store what callers pass in. removeOverlay closes the detail popup, tears down the renderer
 * and resets that stored state.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.eldetia.cosmoscreenimagetranslate.service.ocr.MergedBlockInfo
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode

/**
 * Shows a whole translation at once and makes the full-screen view whose tap dismisses the
 * overlay through the coordinator. It also keeps the views and text pairs of the current overlay.
 */
class TranslationOverlayManager(
    private val context: Context,
    private val windowManager: WindowManager,
    private val textDetailPopupManager: TextDetailPopupManager,
    private val overlayCoordinator: OverlayCoordinatorManager
) {
    private val surfaceRenderer = OverlaySurfaceRenderer(context, windowManager, textDetailPopupManager, overlayCoordinator)
    private var overlayView: View? = null
    private var translationViews: List<TextView> = emptyList()
    private var textPairs: Map<TextView, Pair<String, String>> = emptyMap()

    fun showTranslationOverlay(
        originalBlocks: List<MergedBlockInfo>,
        translatedBlocks: List<String>,
        targetLanguage: String,
        renderingMode: OverlayRenderingMode,
        expansionFactor: Float
    ) {
        // Initialized on every show, before any blocks are prepared or added.
        surfaceRenderer.initialize()
        surfaceRenderer.addTextBlocks(
            surfaceRenderer.prepareTextBlocks(
                originalBlocks, translatedBlocks, targetLanguage, null, renderingMode, expansionFactor
            )
        )
    }

    fun createDismissView(): Pair<View, WindowManager.LayoutParams> {
        val view = View(context).apply {
            // A tap anywhere on this view asks the coordinator to remove the whole overlay, not
            // only this view.
            setOnClickListener { overlayCoordinator.removeOverlay() }
        }
        // Covers the screen from the top-left corner; FLAG_NOT_FOCUSABLE leaves key input with the
        // app below, while touches inside the window still reach this view.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.START }
        return Pair(view, params)
    }

    fun setOverlayView(view: View) {
        overlayView = view
    }

    fun updateTranslationViews(views: List<TextView>) {
        translationViews = views
    }

    fun updateTextPairs(pairs: Map<TextView, Pair<String, String>>) {
        textPairs = pairs
    }

    /** The dismiss view itself belongs to the coordinator, which removes it. */
    fun removeOverlay() {
        // Closes any open detail popup together with the rendered blocks, then resets the stored
        // view, views and text pairs to empty.
        textDetailPopupManager.hidePopup()
        surfaceRenderer.removeOverlay()
        overlayView = null
        translationViews = emptyList()
        textPairs = emptyMap()
    }
}
