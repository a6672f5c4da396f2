package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.eldetia.cosmoscreenimagetranslate.service.ocr.MergedBlockInfo
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manager for progressive rendering of translation overlays
 * Coordinates with OverlaySurfaceRenderer for actual rendering
 */
class ProgressiveRenderingManager(
    private val context: Context,
    private val windowManager: WindowManager,
    private val textDetailPopupManager: TextDetailPopupManager,
    private val overlayCoordinator: OverlayCoordinatorManager? = null
) {
    private val TAG = "ProgressiveRenderingManager"
    private var overlayView: View? = null
    private val translationViews = mutableListOf<TextView>()
    /**
     * Keyed by the TextView instance. Entries pile up across batches and are cleared only on a
     * first batch or by removeOverlay.
     */
    private val textPairs = mutableMapOf<TextView, Pair<String, String>>()
    
    // New renderer for the actual work
    private val surfaceRenderer = OverlaySurfaceRenderer(context, windowManager, textDetailPopupManager, overlayCoordinator)
    
    /**
     * Get the text pair (original, translated) for a specific TextView
     */
    fun getTextPair(textView: TextView): Pair<String, String>? = textPairs[textView]
    
    /**
     * Get all translation views in the overlay
     */
    fun getTranslationViews(): List<TextView> = translationViews.toList()

    /**
     * Prepare overlay data from translation results
     * Purpose: Convert translation results into views and data that can be used to create the overlay
     * @param originalBlocks List of original block information from OCR
     * @param translatedBlocks List of translated text blocks
     * @param targetLanguage Target language code
     * @param sourceBitmap Source bitmap
     * @param renderingMode Rendering mode for text placement
     * @param expansionFactor Text expansion factor for text block calculation
     * @return OverlayData object containing views, positions, dimensions, and original text information
     */
    suspend fun prepareTranslationOverlayData(
        originalBlocks: List<MergedBlockInfo>,
        translatedBlocks: List<String>,
        targetLanguage: String = "en",
        sourceBitmap: Bitmap? = null,
        renderingMode: OverlayRenderingMode = OverlayRenderingMode.SHRINK,
        expansionFactor: Float = 0.0f
    ): OverlayData = withContext(Dispatchers.Default) {
        val textViews = mutableListOf<TextView>()
        val positions = mutableListOf<Pair<Int, Int>>()
        val dimensions = mutableListOf<Pair<Int, Int>>()
        val originalTexts = mutableListOf<String>()
        val translatedTexts = mutableListOf<String>()
        val bboxes = mutableListOf<Rect>()
        
        // Create text blocks using the new renderer
        val textBlocks = surfaceRenderer.prepareTextBlocks(
            originalBlocks, translatedBlocks, targetLanguage, sourceBitmap, renderingMode, expansionFactor
        )
        
        // Prepare data for backward compatibility
        val successPairs = originalBlocks.zip(translatedBlocks)
        // zip stops at the shorter list, so any OCR blocks or translations past the common length
        // are dropped. Pairs keep their original order.
        for ((blockInfo, translatedText) in successPairs) {
            // Blocks with no bounding box are skipped. So are translations that are blank or start
            // with "Error:". A skipped pair adds nothing to any of the lists below.
            blockInfo.boundingBox?.let { bbox ->
                if (!translatedText.isBlank() && !translatedText.startsWith("Error:")) {
                    val originalText = blockInfo.text
                    // Keep original bbox for overlay positioning - don't modify bbox coordinates
                    bboxes.add(Rect(bbox))
                    
                    // Create translation TextView
                    val translationTextView = TextView(context).apply {
                        text = translatedText
                    }
                    
                    // All six lists get exactly one entry per accepted block, so index i names the
                    // same block in each. showProgressiveTranslationOverlay relies on this when it
                    // reads originalTexts and translatedTexts by textViews index.
                    textViews.add(translationTextView)
                    // Position is the box's top-left and dimensions are its size. For example,
                    // Rect(10, 20, 110, 60) gives position (10, 20) and dimensions (100, 40).
                    positions.add(Pair(bbox.left, bbox.top))
                    dimensions.add(Pair(bbox.width(), bbox.height()))
                    originalTexts.add(originalText)
                    translatedTexts.add(translatedText)
                }
            }
        }
        
        // blockIds is left at its empty default.
        OverlayData(
            textViews = textViews,
            positions = positions,
            dimensions = dimensions,
            originalTexts = originalTexts,
            translatedTexts = translatedTexts,
            boundingBoxes = bboxes,
            textBlocks = textBlocks
        )
    }
    
    /**
     * Data class containing information to create the overlay
     */
    data class OverlayData(
        val textViews: List<TextView>,
        val positions: List<Pair<Int, Int>>, // (x, y) of each TextView
        val dimensions: List<Pair<Int, Int>>, // (width, height) of each TextView
        val originalTexts: List<String>, // Original texts for each TextView
        val translatedTexts: List<String>, // Translated texts for each TextView
        val blockIds: List<Int> = emptyList(), // Block IDs for tracking
        val boundingBoxes: List<Rect>? = null, // Original bounding boxes
        val textBlocks: List<OverlaySurfaceRenderer.TextBlock>? = null // Text blocks for new renderer
    )
    
    /**
     * Remove overlay from screen
     */
    fun removeOverlay() {
        Log.d(TAG, "Starting to remove progressive overlay")
        
        // Hide text detail popup before removing overlay
        textDetailPopupManager.hidePopup()
        
        // Remove single overlay from new renderer
        surfaceRenderer.removeOverlay()
        
        // Update references
        textPairs.clear()
        translationViews.clear()
        
        Log.d(TAG, "Finished removing progressive overlay")
    }
    
    /**
     * Show progressive translation overlay with new batch
     * @param partialOverlayData OverlayData containing new translation batch
     * @param isFirstBatch Whether this is the first batch (triggers overlay creation)
     */
    fun showProgressiveTranslationOverlay(partialOverlayData: OverlayData, isFirstBatch: Boolean = false) {
        // Create overlay if this is the first batch
        if (isFirstBatch) {
            // A first batch throws away the previous overlay and mappings before the renderer is
            // initialized. Later batches add to the existing overlay.
            removeOverlay() // Remove any existing overlay
            textPairs.clear() // Clear mapping only on first batch
            
            // Initialize new renderer
            surfaceRenderer.initialize()
        }
        
        // Prepare text blocks for new renderer
        val newTextBlocks = partialOverlayData.textBlocks ?: run {
            // Convert from legacy format if needed
            val textBlocks = mutableListOf<OverlaySurfaceRenderer.TextBlock>()
            // This conversion runs only when textBlocks is null; an empty list is used as it is.
            // An index with no bounding box is skipped, so this list can be shorter than
            // textViews.
            for (i in partialOverlayData.textViews.indices) {
                val originalText = partialOverlayData.originalTexts[i]
                val translatedText = partialOverlayData.translatedTexts[i]
                val bbox = partialOverlayData.boundingBoxes?.getOrNull(i) ?: continue
                
                // Both boxes are copies of the same rect, so no expansion is applied here. The
                // copies keep the renderer from sharing Rect objects with the OverlayData.
                textBlocks.add(OverlaySurfaceRenderer.TextBlock(
                    translatedText = translatedText,
                    originalText = originalText,
                    originalBbox = Rect(bbox),
                    expandedBbox = Rect(bbox)
                ))
            }
            textBlocks
        }
        
        // Add text blocks to new renderer
        surfaceRenderer.addTextBlocks(newTextBlocks)
        
        // Add new text pairs mapping for progressive rendering (for backward compatibility)
        for (i in partialOverlayData.textViews.indices) {
            // originalTexts and translatedTexts must be at least as long as textViews, or this
            // indexing throws.
            val textView = partialOverlayData.textViews[i]
            val originalText = partialOverlayData.originalTexts[i]
            val translatedText = partialOverlayData.translatedTexts[i]
            textPairs[textView] = Pair(originalText, translatedText)
            translationViews.add(textView)
        }
    }
    
}
