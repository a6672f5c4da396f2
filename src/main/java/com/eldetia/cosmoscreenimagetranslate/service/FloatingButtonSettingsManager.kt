/*
 * Shows a full-screen Compose settings overlay in an application overlay window and keeps the
 * edited values in Compose state. The class acts as its own LifecycleOwner and
 * SavedStateRegistryOwner, moved to RESUMED in init, because a ComposeView added straight to
 * WindowManager has no activity to supply these. showSettings seeds the state from its arguments,
 * builds the ComposeView and adds the window. Each change made in FloatingSettingsScreen writes
 * the matching state and then sends all eight processing values at once through onSettingsChanged,
 * while the auto-capture interval goes through its own callback. hideSettings disposes the
 * composition and removes the window, and is reached from the back key and from the screen's two
 * buttons.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.ui.batch.ImagePreprocessingMode
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import com.eldetia.cosmoscreenimagetranslate.ui.floating.FloatingSettingsScreen

/**
 * 플로팅 버튼 설정 관리자
 * Compose UI 기반으로 구현되었습니다.
 */
@SuppressLint("StaticFieldLeak")
class FloatingButtonSettingsManager(
    private val context: Context,
    private val onSettingsChanged: (
        ImagePreprocessingMode,
        Int,
        Boolean,
        Int,
        Int,
        Float,
        OverlayRenderingMode,
        Float
    ) -> Unit,
    private val onShowPreprocessedImage: (() -> Unit)? = null,
    private val onTranslationModeChanged: ((ScreenTranslationMode) -> Unit)? = null,
    private val onAutoCaptureIntervalChanged: ((Int) -> Unit)? = null
) : LifecycleOwner, SavedStateRegistryOwner {
    private val TAG = "FloatingButtonSettings"
    private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // 설정 뷰
    private var composeView: ComposeView? = null

    // LifecycleOwner 구현
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Only init advances this registry; the class never moves it to a later state such as
     * DESTROYED.
     */
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    // SavedStateRegistryOwner 구현
    private val savedStateRegistryController = SavedStateRegistryController.create(this)
    /**
     * Backed by a controller restored with a null bundle in init, so no saved state carries over
     * between instances.
     */
    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateRegistryController.savedStateRegistry

    // Compose 상태 변수
    private val preprocessingModeState = mutableStateOf(ImagePreprocessingMode.COMIC)
    /**
     * Defaults here match showSettings' defaults and are overwritten each time showSettings opens
     * the view.
     */
    private val textAreaThresholdState = mutableIntStateOf(2500)
    private val showProgressiveUpdatesState = mutableStateOf(true)
    /**
     * No control in the settings screen changes this value, so onSettingsChanged always reports
     * whatever showSettings last seeded.
     */
    private val backgroundColorValueState = mutableIntStateOf(255)
    private val batchSizeState = mutableIntStateOf(5)
    private val resolutionScaleState = mutableFloatStateOf(2048f)
    private val renderingModeState = mutableStateOf(OverlayRenderingMode.SHRINK)
    private val expansionFactorState = mutableFloatStateOf(0.1f)

    // 자동 캡처 관련
    private val autoCaptureIntervalState = mutableIntStateOf(5)

    /**
     * 현재 설정 적용
     */
    private fun applySettings() {
        // Sends the full snapshot on every change, so the receiver gets all current values even
        // when only one changed; the argument order must match the function type declared in the
        // constructor.
        onSettingsChanged(
            preprocessingModeState.value,
            textAreaThresholdState.intValue,
            showProgressiveUpdatesState.value,
            backgroundColorValueState.intValue,
            batchSizeState.intValue,
            resolutionScaleState.floatValue,
            renderingModeState.value,
            expansionFactorState.floatValue
        )
    }


    /**
     * The saved-state registry is restored before ON_CREATE because it must be restored while the
     * lifecycle is still INITIALIZED; the three events then step the lifecycle to RESUMED so
     * composition is active as soon as the view attaches.
     */
    init {
        // 생명주기 초기화
        savedStateRegistryController.performRestore(null)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /**
     * 설정 화면 Compose UI
     */
    @Composable
    private fun composeSettingsContent() {
        // Every value passed in is read from a state object, so writing that state in a callback
        // recomposes the screen with the new value.
        FloatingSettingsScreen(
            // 이미지 전처리 모드
            selectedMode = preprocessingModeState.value,
            onModeSelected = { mode ->
                preprocessingModeState.value = mode
                applySettings()
            },

            // 번역 진행 상황 표시
            showProgressiveUpdates = showProgressiveUpdatesState.value,
            onShowProgressiveUpdatesChanged = { show ->
                showProgressiveUpdatesState.value = show
                applySettings()
            },

            // 텍스트 영역 비율 임계값 - 정수형
            textAreaThresholdPercentage = textAreaThresholdState.intValue,
            onTextAreaThresholdPercentageChange = { percentage ->
                textAreaThresholdState.intValue = percentage
                applySettings()
            },

            // 배치 크기
            batchSize = batchSizeState.intValue,
            onBatchSizeChange = { size ->
                batchSizeState.intValue = size
                applySettings()
            },

            // 해상도 스케일
            resolutionScale = resolutionScaleState.floatValue,
            onResolutionScaleChange = { scale ->
                resolutionScaleState.floatValue = scale
                applySettings()
            },

            // 오버레이 렌더링 모드
            renderingMode = renderingModeState.value,
            onRenderingModeChange = { mode ->
                renderingModeState.value = mode
                applySettings()
            },

            // 확장 계수
            expansionFactor = expansionFactorState.floatValue,
            onExpansionFactorChange = { factor ->
                expansionFactorState.floatValue = factor
                applySettings()
            },

            // 자동 캡처 관련
            autoCaptureInterval = autoCaptureIntervalState.intValue,
            onAutoCaptureIntervalSelected = { intervalSeconds ->
                autoCaptureIntervalState.intValue = intervalSeconds
                onAutoCaptureIntervalChanged?.invoke(intervalSeconds)
            },

            // 캡처 및 결과 뷰
            onShowCaptureClick = {
                hideSettings()
                onShowPreprocessedImage?.invoke()
            },
            onResetViewClick = { hideSettings() },
        )
    }

    /**
     * 설정 화면 표시
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showSettings(
        initialPreprocessingMode: ImagePreprocessingMode = ImagePreprocessingMode.COMIC,
        initialTextAreaThreshold: Int = 2500,
        initialShowProgressiveUpdates: Boolean = true,
        initialBackgroundColorValue: Int = 255,
        initialBatchSize: Int = 5,
        initialResolutionScale: Float = 2048f,
        initialRenderingMode: OverlayRenderingMode = OverlayRenderingMode.SHRINK,
        initialExpansionFactor: Float = 0.1f,
        initialTranslationMode: ScreenTranslationMode = ScreenTranslationMode.Default,
        initialAutoCaptureInterval: Int = 5
    ) {
        // A call while the view is already showing does nothing and ignores its initial values.
        if (composeView != null) return

        // 초기값 설정
        preprocessingModeState.value = initialPreprocessingMode
        // Seeding happens before the ComposeView exists so the first composition reads these
        // values; applySettings is not called here, so opening the screen does not fire
        // onSettingsChanged.
        textAreaThresholdState.intValue = initialTextAreaThreshold
        showProgressiveUpdatesState.value = initialShowProgressiveUpdates
        backgroundColorValueState.intValue = initialBackgroundColorValue
        batchSizeState.intValue = initialBatchSize
        resolutionScaleState.floatValue = initialResolutionScale
        renderingModeState.value = initialRenderingMode
        expansionFactorState.floatValue = initialExpansionFactor
        // 번역 모드는 여기서 적용하지 않음
        autoCaptureIntervalState.intValue = initialAutoCaptureInterval

        // Compose View 생성
        ComposeView(context).apply {
            // ViewTree 소유자 설정
            setTag(R.id.view_tree_lifecycle_owner, this@FloatingButtonSettingsManager)
            // ComposeView finds its lifecycle and saved-state owners through these view tags when
            // attached; an overlay window root has no other owner to supply them.
            setTag(R.id.view_tree_saved_state_registry_owner, this@FloatingButtonSettingsManager)

            // Compose 콘텐츠 설정
            setContent {
                composeSettingsContent()
            }

            // 포커스와 키 이벤트 설정
            isFocusableInTouchMode = true
            // Focus is needed for the key listener to receive the back key; the window flags leave
            // out FLAG_NOT_FOCUSABLE so the window can take focus.
            requestFocus()
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.action == KeyEvent.ACTION_UP
                ) {
                    // Only the release of the back key closes the screen, and returning true
                    // consumes that event.
                    hideSettings()
                    true
                } else false
            }

            // Stored before addView so hideSettings and the guard at the top of showSettings see
            // the view even before the window is added.
            composeView = this
        }

        // 창 매개변수 설정
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED),
            PixelFormat.TRANSLUCENT
        ).apply {
            // With MATCH_PARENT in both directions the overlay covers the whole screen.
            gravity = Gravity.CENTER
            // On Android 9 and later the window may extend into a short-edge display cutout; older
            // versions keep the default cutout handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        // 창 추가
        try {
            // If adding fails, composeView is cleared so a later showSettings call can try
            // again.
            windowManager.addView(composeView, params)
            Log.d(TAG, "Settings view displayed")
        } catch (e: Exception) {
            Log.e(TAG, "Error adding settings view: ${e.message}", e)
            composeView = null
        }
    }

    /**
     * 설정 화면 숨기기
     */
    fun hideSettings() {
        composeView?.let { view ->
            try {
                // The composition is disposed before removal, and composeView is cleared even if
                // either step throws, so a later showSettings can open a new view.
                view.disposeComposition()
                windowManager.removeView(view)
            } catch (e: Exception) {
                Log.e(TAG, "Error removing settings view: ${e.message}", e)
            }
            composeView = null
        }
    }
}
