/*
 * Shows a small overlay menu of four image buttons near a given screen point, and sends each tap
 * to the matching callback before removing the menu. showMenu always removes any existing menu
 * first, so repeated calls do not stack menus, and hideMenu is the single removal path used by
 * every button handler and by cleanup. The auto-mode button checks UserTierManager access at tap
 * time and shows a toast instead of calling its callback when access is denied.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Context
import android.graphics.PixelFormat
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.Toast
import com.eldetia.cosmoscreenimagetranslate.R

/** 플로팅 버튼 메뉴 관리자 */
class FloatingButtonMenuManager(
  private val context: Context,
  private val onQuickModeSelected: () -> Unit,
  private val onAutoModeSelected: () -> Unit,
  private val onSettingsSelected: () -> Unit,
  private val onStopSelected: () -> Unit
) {
  private val TAG = "FloatingButtonMenuManager"
  private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

  /**
   * Set on every showMenu call, even when addView then fails; hideMenu clears it after trying
   * removal.
   */
  private var menuView: View? = null
  /**
   * The button fields are reassigned from each newly inflated view, so they always refer to the
   * buttons of the latest menu.
   */
  private lateinit var quickModeButton: ImageButton
  private lateinit var autoModeButton: ImageButton
  private lateinit var settingsButton: ImageButton
  private lateinit var stopButton: ImageButton

  fun showMenu(x: Int, y: Int) {
    // Removing the previous menu first keeps repeated calls from leaving several overlay windows
    // attached.
    hideMenu()

    val layoutInflater = LayoutInflater.from(context)
    // Inflated with a null parent because the root is attached as its own overlay window through
    // WindowManager.
    menuView = layoutInflater.inflate(R.layout.floating_button_menu, null)

    // 버튼 초기화
    quickModeButton = menuView!!.findViewById<ImageButton>(R.id.quick_mode_button)!!
    autoModeButton = menuView!!.findViewById<ImageButton>(R.id.auto_mode_button)!!
    settingsButton = menuView!!.findViewById<ImageButton>(R.id.settings_button)!!
    stopButton = menuView!!.findViewById<ImageButton>(R.id.stop_button)!!

    // 버튼 클릭 리스너 설정
    quickModeButton.setOnClickListener { onQuickModeButtonClick(it) }
    autoModeButton.setOnClickListener { onAutoModeButtonClick(it) }
    settingsButton.setOnClickListener { onSettingsButtonClick(it) }
    stopButton.setOnClickListener { onStopButtonClick(it) }

    // 윈도우 레이아웃 파라미터 설정
    val params = WindowManager.LayoutParams(
      WindowManager.LayoutParams.WRAP_CONTENT,
      WindowManager.LayoutParams.WRAP_CONTENT,
      WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
      WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
      PixelFormat.TRANSLUCENT
    ).apply {
      // With TOP|START gravity, x and y are offsets from the top-left corner of the screen.
      gravity = Gravity.TOP or Gravity.START

      // 메뉴 위치 - 버튼 위에 표시
      this.x = x - 24
      // Shifts the menu 24 px left and 120 px up from the given point, e.g. a point of (300, 800)
      // puts the menu corner at (276, 680).
      this.y = y - 120
    }

    try {
      // A failure is only logged; menuView still refers to the view that was not attached.
      windowManager.addView(menuView, params)
      Log.d(TAG, "Showing floating button menu at x=$x, y=$y")
    } catch (e: Exception) {
      Log.e(TAG, "Error showing floating button menu: ${e.message}", e)
    }
  }

  fun hideMenu() {
    if (menuView != null) {
      try {
        // Any exception, such as removing a view that never got attached, is logged, and menuView
        // is cleared either way so the next show starts fresh.
        windowManager.removeView(menuView)
        Log.d(TAG, "Hiding floating button menu")
      } catch (e: Exception) {
        Log.e(TAG, "Error hiding floating button menu: ${e.message}", e)
      }
      menuView = null
    }
  }

  private fun onQuickModeButtonClick(view: View) {
    onQuickModeSelected()
    hideMenu()
  }

  private fun onAutoModeButtonClick(view: View) {
    // 자동 번역 기능 접근 권한 체크
    val tierManager = UserTierManager.getInstance(context)

    if (tierManager.getAutoModeAccess().hasAccess) {
      onAutoModeSelected()
      hideMenu()
    } else {
      Toast.makeText(
        context,
        context.getString(R.string.floating_button_auto_mode_tooltip),
        Toast.LENGTH_LONG
      ).show()
      // The menu closes in both branches, so a denied tap dismisses it right after showing the
      // toast.
      hideMenu()
    }
  }


  private fun onSettingsButtonClick(view: View) {
    onSettingsSelected()
    hideMenu()
  }

  private fun onStopButtonClick(view: View) {
    onStopSelected()
    hideMenu()
  }

  /**
   * Removes any visible menu so no overlay window stays attached when the owner shuts down.
   */
  fun cleanup() {
    hideMenu()
  }
}
