/*
 * Hosts a draggable Compose floating button in a system overlay window and routes
 * translation-overlay display to two helper managers. The class is its own LifecycleOwner and
 * SavedStateRegistryOwner: init moves it to RESUMED and cleanup moves it to DESTROYED, so the
 * ComposeView can compose without an Activity. setupFloatingButton must run before anything that
 * reads windowManager, composeView or layoutParams, and the lazily built overlay coordinator also
 * needs windowManager. Drag, drag-end and size-change callbacks from the composable change
 * layoutParams and push them to WindowManager. The mutableStateOf fields carry mode, loading, auto
 * state and menu placement back into the composable.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import com.eldetia.cosmoscreenimagetranslate.service.ocr.MergedBlockInfo
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import com.eldetia.cosmoscreenimagetranslate.ui.floating.FloatingButtonScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Manages user interface for the floating translation button and overlay display.
 *
 * ## Responsibilities
 * - Create and manage [ComposeView] for the draggable floating button
 * - Handle button interactions (drag, tap) with menu state management
 * - Coordinate with [OverlayCoordinatorManager] for translation display
 * - Manage [AutoTranslationOverlayManager] for auto-translation mode
 * - Dynamic menu positioning based on button location on screen
 * - Lifecycle management for Compose UI within WindowManager overlay
 *
 * ## Rendering Mode Support
 * All translation overlay methods accept an [OverlayRenderingMode], SHRINK by default.
 */
class FloatingButtonUIManager(
    private val context: Context,
    private val getOriginalBitmap: () -> Bitmap?,
    private val onCaptureButtonClick: () -> Unit,
    private val onCaptureButtonLongPress: () -> Unit = {},
    private var sourceLanguage: String = "ja",
    private var targetLanguage: String = "en",
    private var initialTranslationMode: ScreenTranslationMode = ScreenTranslationMode.Default,
    private val onQuickModeSelected: () -> Unit = {},
    private val onAutoModeSelected: () -> Unit = {},
    private val onSettingsSelected: () -> Unit = {},
    private val onStopSelected: () -> Unit = {},
    private val onAutoTranslationToggle: (Boolean) -> Unit = {},
) : LifecycleOwner, SavedStateRegistryOwner {

    private val TAG = "FloatingButtonUIManager"
    // Pixel inset kept between the button and every screen edge; all clamping and edge snapping
    // use it.
    private val screenMargin = 16

    // Assigned only in setupFloatingButton. cleanup, removeOverlay, setButtonVisibility and
    // onOrientationChanged check isInitialized; the other members assume setup has already run.
    private lateinit var windowManager: WindowManager
    private lateinit var composeView: ComposeView
    private lateinit var layoutParams: WindowManager.LayoutParams

    private val lifecycleRegistry = LifecycleRegistry(this)
    private val savedStateRegistryController = SavedStateRegistryController.create(this)

    // Read inside setContent, so writing .value recomposes FloatingButtonScreen with the new mode,
    // loading flag or menu placement.
    private val translationModeState = mutableStateOf(initialTranslationMode)
    private val isAutoActiveState = mutableStateOf(false)
    private val isLoadingState = mutableStateOf(false)
    private val isMenuAboveState = mutableStateOf(true)
    private val isLeftSideState = mutableStateOf(false)

    // Last measured composable size, where 0 means not yet measured. updateLayoutForSize uses it
    // to compute how much the button grew or shrank.
    private var lastWidth = 0
    private var lastHeight = 0

    // Manages the pop-up windows that show translated text details
    private val textDetailPopupManager = TextDetailPopupManager(context).apply {
        // Gets the constructor's languages and bitmap provider once; later changes reach it only
        // through updateSourceLanguage and updateTargetLanguage.
        setSourceLanguage(sourceLanguage)
        setTargetLanguage(targetLanguage)
        setOriginalBitmapProvider(getOriginalBitmap)
    }

    // Coordinates overlay operations, including progressive updates and adjusting button state
    private val overlayCoordinatorManager by lazy {
        // Lazy because windowManager is lateinit and exists only after setupFloatingButton. The
        // trailing lambda lets the coordinator show the button again and clear loading through
        // restoreButtonState.
        OverlayCoordinatorManager(
            context,
            windowManager,
            textDetailPopupManager
        ) { restoreButtonState() }
    }

    // Manages the auto-translation overlay
    private val autoTranslationOverlayManager: AutoTranslationOverlayManager = AutoTranslationOverlayManager(
        context,
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    )

    init {
        // Restores with no saved bundle while the lifecycle is still INITIALIZED, which the
        // saved-state registry requires before ON_CREATE.
        savedStateRegistryController.performRestore(null)
        // Moves straight to RESUMED so the composition is active as soon as the view is attached
        // to the window.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override val savedStateRegistry: SavedStateRegistry get() = savedStateRegistryController.savedStateRegistry

    fun setupFloatingButton() {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val view = ComposeView(context).apply {
            // A window added through WindowManager has no Activity to supply view-tree owners, so
            // these tags make this object the lifecycle and saved-state owner that ComposeView
            // looks up when it attaches.
            setTag(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner, this@FloatingButtonUIManager)
            setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, this@FloatingButtonUIManager)
            setContent {
                // onDragAction passes the ComposeView itself so that handleDrag can read its
                // measured width and height.
                FloatingButtonScreen(
                    translationMode = translationModeState.value,
                    isAutoTranslationActive = isAutoActiveState.value,
                    isLoading = isLoadingState.value,
                    isMenuAbove = isMenuAboveState.value,
                    isLeftSide = isLeftSideState.value,
                    onTapAction = { onCaptureButtonClick() },
                    onAutoTranslationToggle = { onAutoTranslationToggle(it) },
                    onQuickModeSelected = { onQuickModeSelected() },
                    onAutoModeSelected = { onAutoModeSelected() },
                    onSettingsSelected = { onSettingsSelected() },
                    onStopSelected = { onStopSelected() },
                    onDragAction = { dx, dy -> handleDrag(this@apply, dx, dy) },
                    onDragEnd = { animateToEdge() },
                    onSizeChanged = ::updateLayoutForSize
                )
            }
        }
        composeView = view

        val screenWidth = getScreenWidth()
        val screenHeight = getScreenHeight()

        // TYPE_APPLICATION_OVERLAY draws above other apps. FLAG_NOT_FOCUSABLE leaves key input
        // with the app underneath. FLAG_LAYOUT_IN_SCREEN places the window against the full
        // display, which matches the full-display sizes returned by getScreenWidth and
        // getScreenHeight.
        layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            PixelFormat.TRANSLUCENT
        ).apply {
            // With TOP|START gravity, x and y are offsets from the top-left corner, the coordinate
            // system all clamping uses. On a 1080x2400 screen the button starts at x=880, y=1200.
            gravity = Gravity.TOP or Gravity.START
            x = screenWidth - 200
            y = screenHeight / 2
            // Turns off window animations, so each updateViewLayout during a drag moves the window
            // immediately.
            windowAnimations = 0
        }
        // Computed before addView so the first composition already places the menu on the correct
        // side.
        updateMenuPositionState()
        windowManager.addView(composeView, layoutParams)
    }

    /**
     * Handles touch-based dragging of the floating button.
     *
     * ## Behavior
     * - Updates button position based on drag deltas (dx, dy)
     * - Calculates safe boundaries to keep button on-screen with [screenMargin]
     * - Updates menu positioning state after each drag to adjust menu layout
     * - Called continuously during drag operation
     *
     * ## Boundary Calculations
     * - Left: screenMargin
     * - Right: screenWidth - buttonWidth - screenMargin
     * - Top: screenMargin
     * - Bottom: screenHeight - buttonHeight - screenMargin
     */
    private fun handleDrag(view: ComposeView, dx: Float, dy: Float) {
        // toInt truncates toward zero, so any sub-pixel part of each delta is dropped on every
        // call.
        layoutParams.x += dx.toInt()
        layoutParams.y += dy.toInt()

        val screenWidth = getScreenWidth()
        val screenHeight = getScreenHeight()
        val viewWidth = view.width
        val viewHeight = view.height
        // Keeps the whole button inside the margins. With screen width 1080, view width 150 and
        // margin 16, x is clamped to [16, 914].
        layoutParams.x = layoutParams.x.coerceIn(screenMargin, screenWidth - viewWidth - screenMargin)
        layoutParams.y = layoutParams.y.coerceIn(screenMargin, screenHeight - viewHeight - screenMargin)

        // Menu state is refreshed from the clamped position before the window moves, so the menu
        // follows the button as it is dragged.
        updateMenuPositionState()
        windowManager.updateViewLayout(view, layoutParams)
    }

    /**
     * Snaps the button to the nearer horizontal edge (left or right) after a drag ends.
     */
    private fun animateToEdge() {
        val screenWidth = getScreenWidth()
        val viewWidth = composeView.width
        val startX = layoutParams.x
        // Compares the button's centre with the screen's centre using integer division. With width
        // 1080 and view 150, startX 400 gives centre 475 < 540, so x=16; startX 500 gives centre
        // 575, so x=914.
        val endX = if (startX + viewWidth / 2 < screenWidth / 2) {
            screenMargin
        } else {
            screenWidth - viewWidth - screenMargin
        }

        // Sets the final x directly in one updateViewLayout, with no intermediate frames.
        layoutParams.x = endX
        updateMenuPositionState()
        windowManager.updateViewLayout(composeView, layoutParams)
    }

    /**
     * Updates dynamic menu positioning state based on screen location.
     *
     * ## Logic
     * - **Menu Above**: isMenuAbove = true if the button's y is below the top 35% of the screen
     * - **Left Side**: isLeftSide = true if button is on left half of screen
     *
     * ## Effect
     * - Updated in real-time during dragging
     *
     * ## Thresholds
     * - Vertical: 0.35 * screenHeight (menu appears above for y > 35%)
     * - Horizontal: screenWidth / 2 (menu left-aligned for x < 50%)
     */
    private fun updateMenuPositionState() {
        val screenHeight = getScreenHeight()
        val screenWidth = getScreenWidth()
        // Uses the button's top y, not its centre. With height 2400 the threshold is 840, so
        // y=1200 puts the menu above and y=500 puts it below.
        isMenuAboveState.value = layoutParams.y > screenHeight * 0.35
        // Uses the left edge x, so a button snapped right at x=914 on a 1080-wide screen counts as
        // right side.
        isLeftSideState.value = layoutParams.x < screenWidth / 2
    }

    fun cleanup() {
        // Replays the init events in reverse, ending in DESTROYED, before the windows are torn
        // down.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // removeOverlay guards itself, so it is harmless here even if setupFloatingButton never
        // ran.
        removeOverlay()
        autoTranslationOverlayManager.cleanup()
        // cleanup may run without setupFloatingButton. Exceptions from removeView are swallowed so
        // that the popup manager shutdown below still runs.
        if (::windowManager.isInitialized && ::composeView.isInitialized) {
            try {
                composeView.disposeComposition()
                windowManager.removeView(composeView)
            } catch (e: Exception) { /* Ignore */
            }
        }
        textDetailPopupManager.shutdown()
    }

    private fun getScreenWidth(): Int {
        // From API 30 the current window bounds are used; older versions read the real display
        // metrics. Both read windowManager, so they need setupFloatingButton first.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.width()
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION") windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            displayMetrics.widthPixels
        }
    }

    private fun getScreenHeight(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.height()
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION") windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            displayMetrics.heightPixels
        }
    }

    fun updateFloatingButtonIcon(mode: ScreenTranslationMode) {
        translationModeState.value = mode
    }

    fun setButtonVisibility(visible: Boolean) {
        if (::composeView.isInitialized) {
            // GONE also drops the view from layout. This is how the button is hidden while a
            // translation overlay is shown.
            composeView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun setLoading(isLoading: Boolean) {
        isLoadingState.value = isLoading
    }

    // Passed to the coordinator as its restore callback, undoing the hide and loading state set by
    // the show methods.
    private fun restoreButtonState() {
        setButtonVisibility(true)
        setLoading(false)
    }

    /**
     * Delegates translation overlay display to OverlayCoordinatorManager.
     *
     * @param originalBlocks OCR merged text blocks
     * @param translatedBlocks Translated text for each block
     * @param renderingMode Controls how translated text is rendered
     * @param expansionFactor Expansion passed on to the overlay renderer
     */
    fun showTranslationOverlay(
        originalBlocks: List<MergedBlockInfo>,
        translatedBlocks: List<String>,
        renderingMode: OverlayRenderingMode = OverlayRenderingMode.SHRINK,
        expansionFactor: Float = 0f
    ) {
        // Launched on the Main dispatcher so the view and window changes happen on the main
        // thread. The call returns before the overlay is shown.
        CoroutineScope(Dispatchers.Main).launch {
            setButtonVisibility(false)
            setLoading(false)
            // targetLanguage is read when the coroutine runs, so it reflects the latest
            // updateTargetLanguage.
            overlayCoordinatorManager.showTranslationOverlay(
                originalBlocks, translatedBlocks, targetLanguage,
                renderingMode, expansionFactor
            )
        }
    }

    /**
     * Delegates progressive overlay display to OverlayCoordinatorManager.
     *
     * @param partialOverlayData Partial overlay data with current batch results
     * @param isFirstBatch Whether this is the first batch (hides button)
     */
    fun showProgressiveTranslationOverlay(
        partialOverlayData: ProgressiveRenderingManager.OverlayData,
        isFirstBatch: Boolean = false
    ) {
        // Only the first batch hides the button and clears loading; later batches just update the
        // overlay.
        if (isFirstBatch) {
            setButtonVisibility(false)
            setLoading(false)
        }
        // Runs on the caller's thread, with no dispatch to Main as in showTranslationOverlay.
        overlayCoordinatorManager.showProgressiveTranslationOverlay(partialOverlayData, isFirstBatch)
    }

    /**
     * Delegates overlay preparation to OverlayCoordinatorManager.
     */
    suspend fun prepareTranslationOverlayData(
        originalBlocks: List<MergedBlockInfo>,
        translatedBlocks: List<String>,
        sourceBitmap: Bitmap? = null,
        renderingMode: OverlayRenderingMode = OverlayRenderingMode.SHRINK,
        expansionFactor: Float = 0f
    ) = overlayCoordinatorManager.prepareTranslationOverlayData(
        originalBlocks, translatedBlocks, targetLanguage,
        sourceBitmap, renderingMode, expansionFactor
    )

    /**
     * Displays a prepared translation overlay.
     *
     * Hides the floating button, stops the loading state and hands the data
     * to OverlayCoordinatorManager.
     *
     * @param overlayData Prepared OverlayData from prepareTranslationOverlayData()
     * @see OverlayCoordinatorManager.showPreparedTranslationOverlay
     */
    fun showPreparedTranslationOverlay(overlayData: ProgressiveRenderingManager.OverlayData) {
        // Runs synchronously on the caller's thread. Pair it with prepareTranslationOverlayData,
        // which suspends and captures the current targetLanguage when called.
        setButtonVisibility(false)
        setLoading(false)
        overlayCoordinatorManager.showPreparedTranslationOverlay(overlayData)
    }

    /**
     * Delegates overlay removal to OverlayCoordinatorManager.
     */
    fun removeOverlay() {
        // The guard keeps this call from creating the lazy coordinator before windowManager
        // exists.
        if (::windowManager.isInitialized) {
            overlayCoordinatorManager.removeOverlay()
        }
    }

    fun updateSourceLanguage(language: String) {
        // Changing the field does not touch the popup manager on its own, so the popup manager is
        // updated explicitly alongside it.
        sourceLanguage = language
        textDetailPopupManager.setSourceLanguage(language)
    }

    fun updateTargetLanguage(language: String) {
        // Overlays shown after this call use the new language, and the popup manager is updated to
        // match.
        targetLanguage = language
        textDetailPopupManager.setTargetLanguage(language)
    }

    // MARK: - Auto Translation Overlay Methods

    /**
     * Updates auto-translation button state.
     */
    fun updateAutoTranslationIcon(isActive: Boolean) {
        // Drives isAutoTranslationActive in the composable; it has no effect on the auto overlay
        // windows.
        isAutoActiveState.value = isActive
    }

    /**
     * Shows the auto-translation overlay with the given translations.
     */
    fun showAutoTranslationOverlay(
        originalBlocks: List<MergedBlockInfo>,
        translatedBlocks: List<String>,
        renderingMode: OverlayRenderingMode = OverlayRenderingMode.SHRINK,
        expansionFactor: Float = 0f
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // The auto overlay manager got its own WindowManager at construction, so this path
            // does not depend on setupFloatingButton.
            autoTranslationOverlayManager.showTranslationOverlay(
                originalBlocks, translatedBlocks, targetLanguage,
                renderingMode, expansionFactor
            )
        }
    }

    /**
     * Removes the auto-translation overlay.
     */
    fun removeAutoTranslationOverlay() {
        autoTranslationOverlayManager.removeOverlay()
    }

    /**
     * Sets the visibility of the auto-translation overlay.
     */
    fun setAutoTranslationOverlayVisibility(visible: Boolean) {
        autoTranslationOverlayManager.setVisible(visible)
    }

    /**
     * Handles device orientation changes by repositioning the button to the nearest edge.
     */
    fun onOrientationChanged(newOrientation: Int) {
        // Re-snapping reads the screen width again, so after rotation the button lands on the
        // nearer edge of the new bounds.
        if (::windowManager.isInitialized && ::composeView.isInitialized) {
            // After rotation, adjust position to keep it within new screen bounds
            layoutParams.y = layoutParams.y.coerceIn(screenMargin, getScreenHeight() - composeView.height - screenMargin)
            animateToEdge()
        }
    }

    /** Updates internal layout state if the composable's size changes. */
    private fun updateLayoutForSize(newSize: IntSize) {
        // No previous size recorded yet: just store the new one.
        if (lastWidth == 0 || lastHeight == 0) {
            // The first measurement is only recorded; without a previous size there is no delta to
            // apply.
            lastWidth = newSize.width
            lastHeight = newSize.height
            return
        }

        // Positive values mean the composable grew, for example when the menu opens; negative
        // values mean it shrank.
        val widthDiff = newSize.width - lastWidth
        val heightDiff = newSize.height - lastHeight
        if (widthDiff == 0 && heightDiff == 0) return

        var positionChanged = false
        // On the right side the window shifts left by the width change so its right edge stays
        // put. Width 150→400 moves x from 914 to 664. On the left side x is kept and the button
        // grows to the right.
        if (!isLeftSideState.value && widthDiff != 0) {
            layoutParams.x -= widthDiff
            positionChanged = true
        }
        // When the menu opens above, y moves up by the height change so the bottom edge stays put.
        // Height 150→600 moves y from 1200 to 750.
        if (isMenuAboveState.value && heightDiff != 0) {
            layoutParams.y -= heightDiff
            positionChanged = true
        }

        // Always update the stored size to handle transient changes.
        lastWidth = newSize.width
        // The stored size is updated before the early return, so the next delta is measured from
        // this size.
        lastHeight = newSize.height
        // The window is left alone when nothing moved or the view does not exist yet.
        if (!positionChanged || !::composeView.isInitialized) {
            return
        }

        try {
            val screenWidth = getScreenWidth()
            val screenHeight = getScreenHeight()
            // Clamps with the new size so a grown button still fits inside the margins.
            layoutParams.x = layoutParams.x.coerceIn(screenMargin, screenWidth - lastWidth - screenMargin)
            layoutParams.y = layoutParams.y.coerceIn(screenMargin, screenHeight - lastHeight - screenMargin)
            windowManager.updateViewLayout(composeView, layoutParams)
        } catch (e: Exception) {
            // Failures are only logged; the stored size and layoutParams keep their new values.
            Log.e(TAG, "Failed to update layout on size change", e)
        }
    }
}
