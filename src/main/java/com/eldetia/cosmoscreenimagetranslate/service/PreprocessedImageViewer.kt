/*
 * Captures the screen, runs the capture through the supplied preprocessing off the main thread and
 * shows the result full screen in an opaque overlay window. showPreprocessedImage drives the flow
 * inside the caller's scope and hands the bitmap to showBitmap, which builds the view tree and
 * adds it through the WindowManager. viewerView is the only shared state: it holds the window now
 * on screen. Every way of closing the viewer goes through hideViewer, which removes that window
 * and clears the field: a tap on the image, the close button, the settings button or a new
 * request.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.view.WindowManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows what OCR gets: the screen captured and run through the current preprocessing, full
 * screen, with buttons to open the settings overlay or close. A tap on the image closes it.
 */
class PreprocessedImageViewer(
    private val context: Context,
    private val captureScreen: suspend () -> Bitmap?,
    private val applyPreprocessing: (Bitmap) -> Bitmap,
    private val scope: CoroutineScope,
    private val openSettings: () -> Unit
) {
    private val TAG = "PreprocessedImageViewer"
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var viewerView: View? = null

    fun showPreprocessedImage() {
        scope.launch {
            // Removes an earlier viewer before capturing, so that viewer does not end up in the
            // screenshot.
            hideViewer()
            // A null capture ends the request and nothing is shown.
            val capture = captureScreen() ?: return@launch
            // Preprocessing runs on the Default dispatcher; the window is then added back on the
            // scope's own dispatcher.
            val processed = withContext(Dispatchers.Default) { applyPreprocessing(capture) }
            // Hides again because another request in the same scope may have shown a viewer while
            // this one was suspended; without this, showBitmap would overwrite viewerView and
            // leave that window with no reference to remove it.
            hideViewer()
            showBitmap(processed)
        }
    }

    private fun showBitmap(bitmap: Bitmap) {
        // 48 dp converted to pixels for both buttons, e.g. 96 px at density 2.0.
        val size = (48 * context.resources.displayMetrics.density).toInt()
        val root = FrameLayout(context).apply {
            setBackgroundColor(Color.BLACK)
            addView(ImageView(context).apply {
                setImageBitmap(bitmap)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setOnClickListener { hideViewer() }
            })
            addView(LinearLayout(context).apply {
                addView(ImageButton(context).apply {
                    setImageResource(android.R.drawable.ic_menu_preferences)
                    setOnClickListener {
                        hideViewer()
                        openSettings()
                    }
                }, LinearLayout.LayoutParams(size, size))
                addView(ImageButton(context).apply {
                    setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                    setOnClickListener { hideViewer() }
                }, LinearLayout.LayoutParams(size, size))
            }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        }
        // FLAG_NOT_FOCUSABLE leaves key input to the app below, and OPAQUE matches the black
        // background.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            PixelFormat.OPAQUE
        )
        try {
            windowManager.addView(root, params)
            // Stored only after addView succeeds, so hideViewer never tries to remove a window
            // that was not attached.
            viewerView = root
        } catch (e: Exception) {
            Log.e(TAG, "Error showing preprocessed image: ${e.message}", e)
        }
    }

    fun hideViewer() {
        viewerView?.let {
            try {
                windowManager.removeView(it)
            } catch (e: Exception) {
                Log.e(TAG, "Error hiding preprocessed image: ${e.message}")
            }
        }
        viewerView = null
    }
}
