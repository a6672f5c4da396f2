package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.eldetia.cosmoscreenimagetranslate.service.ocr.MergedBlockInfo
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode

/**
 * Central coordinator for managing overlay creation and transitions
 * Provides a single entry point for overlay operations with proper sequencing
 */
class OverlayCoordinatorManager(
    private val context: Context,
    private val windowManager: WindowManager,
    private val textDetailPopupManager: TextDetailPopupManager,
    private val onOverlayRemoved: (() -> Unit)? = null
) {
    private val TAG = "OverlayCoordinatorManager"
    
    // Child managers for specific responsibilities
    private val translationOverlayManager = TranslationOverlayManager(
        context, windowManager, textDetailPopupManager, this
    )
    
    /**
     * Both child managers are given this coordinator at construction.
     */
    private val progressiveRenderingManager = ProgressiveRenderingManager(
        context, windowManager, textDetailPopupManager, this
    )
    
    // Track active state
    private var isOverlayActive = false
    private var overlayView: View? = null
    
    /**
     * Show translation overlay
     */
    fun showTranslationOverlay(
        originalBlocks: List<MergedBlockInfo>,
        translatedBlocks: List<String>,
        targetLanguage: String = "en",
        renderingMode: OverlayRenderingMode = OverlayRenderingMode.SHRINK,
        expansionFactor: Float = 0.0f
    ) {
        // For standard translation overlay, set as active
        isOverlayActive = true
        // The flag is set without clearing an earlier overlay or adding the dismiss view. This
        // path only makes the next removeOverlay fire onOverlayRemoved.
        Log.d(TAG, "Overlay marked as active in showTranslationOverlay")
        
        // For standard overlay, we don't need the progressive rendering manager
        translationOverlayManager.showTranslationOverlay(
            originalBlocks, translatedBlocks, targetLanguage, renderingMode, expansionFactor
        )
    }
    
    /**
     * Prepare data for progressive translation overlay rendering
     * Delegates to ProgressiveRenderingManager
     */
    suspend fun prepareTranslationOverlayData(
        originalBlocks: List<MergedBlockInfo>,
        translatedBlocks: List<String>,
        targetLanguage: String = "en",
        sourceBitmap: Bitmap? = null,
        renderingMode: OverlayRenderingMode = OverlayRenderingMode.SHRINK,
        expansionFactor: Float = 0.0f
    ): ProgressiveRenderingManager.OverlayData? {
        // Only prepares data. It neither changes the active flag nor adds views, so it can run
        // before anything is on screen.
        return progressiveRenderingManager.prepareTranslationOverlayData(
            originalBlocks, translatedBlocks, targetLanguage, sourceBitmap, renderingMode, expansionFactor
        )
    }
    
    /**
     * Show prepared translation overlay
     */
    fun showPreparedTranslationOverlay(overlayData: ProgressiveRenderingManager.OverlayData) {
        // Clear any existing overlay
        removeOverlay()
        
        // Mark overlay as active
        isOverlayActive = true
        // removeOverlay above has already cleared the flag. If an overlay was showing, it has
        // fired onOverlayRemoved before this new one is marked active.
        Log.d(TAG, "Overlay marked as active in showPreparedTranslationOverlay")
        
        // Add a dismiss capability for the entire screen
        val dismissViewPair = translationOverlayManager.createDismissView()
        val dismissView = dismissViewPair.first
        val dismissParams = dismissViewPair.second
        
        try {
            // The dismiss view is added before any translation batch is rendered.
            windowManager.addView(dismissView, dismissParams)
            overlayView = dismissView
            
            // Set reference to the overlay view in managers for dismissing
            translationOverlayManager.setOverlayView(dismissView)
        } catch (e: Exception) {
            Log.e(TAG, "Error adding dismiss view: ${e.message}")
            // Nothing is rendered and no callback fires. removeOverlay already ran, so the
            // coordinator is left fully inactive.
            isOverlayActive = false
            return
        }
        
        // Show the overlay as a first batch
        progressiveRenderingManager.showProgressiveTranslationOverlay(overlayData, true)
        
        // Sync the translation views and text pairs from the progressive manager
        // to the translation overlay manager
        syncFromProgressiveManager()
    }
    
    /**
     * Helper method to sync translation views and text pairs
     */
    private fun syncFromProgressiveManager() {
        // Get the translation views from progressive manager
        val progressiveViews = progressiveRenderingManager.getTranslationViews()
        
        // Update the translation overlay manager with these views
        translationOverlayManager.updateTranslationViews(progressiveViews)
        
        // Also sync the text pairs
        val textPairs = mutableMapOf<TextView, Pair<String, String>>()
        // Only views with a known text pair go into the map. Views without one are still passed to
        // updateTranslationViews.
        for (view in progressiveViews) {
            val pair = progressiveRenderingManager.getTextPair(view)
            if (pair != null) {
                textPairs[view] = pair
            }
        }
        
        // Update the text pairs in the translation overlay manager
        translationOverlayManager.updateTextPairs(textPairs)
    }
    
    /**
     * Show progressive translation overlay
     * Delegates to ProgressiveRenderingManager
     */
    fun showProgressiveTranslationOverlay(
        partialOverlayData: ProgressiveRenderingManager.OverlayData,
        isFirstBatch: Boolean = false
    ) {
        // If this is the first batch, mark overlay as active
        if (isFirstBatch) {
            // Clear any existing overlay
            removeOverlay()
            
            // Mark overlay as active
            isOverlayActive = true
            // Later batches skip the reset and dismiss-view setup and go straight to rendering.
            Log.d(TAG, "Overlay marked as active in showProgressiveTranslationOverlay")
            
            // Add a dismiss capability for the entire screen
            val dismissViewPair = translationOverlayManager.createDismissView()
            val dismissView = dismissViewPair.first
            val dismissParams = dismissViewPair.second
            
            try {
                windowManager.addView(dismissView, dismissParams)
                overlayView = dismissView
                
                // Set reference to the overlay view in managers for dismissing
                translationOverlayManager.setOverlayView(dismissView)
            } catch (e: Exception) {
                Log.e(TAG, "Error adding dismiss view: ${e.message}")
                // On failure the first batch is not rendered and the flag stays cleared.
                isOverlayActive = false
                return
            }
        }
        
        // Show the progressive overlay
        progressiveRenderingManager.showProgressiveTranslationOverlay(
            partialOverlayData, isFirstBatch
        )
        
        // Sync the translation views and text pairs from the progressive manager
        // to the translation overlay manager
        syncFromProgressiveManager()
    }
    
    /**
     * Remove any active overlay
     */
    fun removeOverlay() {
        // wasActive is captured and the flag cleared before the child managers clean up. A nested
        // removeOverlay during cleanup then sees the overlay as inactive and does not notify
        // again.
        Log.d(TAG, "Starting to remove coordinated overlay, isOverlayActive=$isOverlayActive")
        
        // Store current active state for callback determination
        val wasActive = isOverlayActive
        
        // Reset the active flag first
        isOverlayActive = false
        
        // Clean up child managers
        translationOverlayManager.removeOverlay()
        progressiveRenderingManager.removeOverlay()
        
        // Remove our own overlay view
        overlayView?.let {
            try {
                windowManager.removeView(it)
                Log.d(TAG, "Successfully removed coordinator overlay view")
            } catch (e: Exception) {
                Log.e(TAG, "Error removing overlay view: ${e.message}")
            }
            // Cleared even when removeView throws, so a failed removal is not retried on the next
            // call.
            overlayView = null
        }
        
        Log.d(TAG, "Finished removing coordinated overlay")
        
        // Notify that overlay was removed - but only if it was active
        if (wasActive) {
            Log.d(TAG, "Notifying that overlay was removed")
            // Fires only on an active-to-inactive change. Calling removeOverlay twice in a row
            // notifies once.
            onOverlayRemoved?.invoke()
        } else {
            Log.d(TAG, "Not notifying because overlay was not active")
        }
    }
}
