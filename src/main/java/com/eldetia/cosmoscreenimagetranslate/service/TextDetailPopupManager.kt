/*
 * Builds and shows a centered popup window for one translated block. The popup holds the cropped
 * source image with a rescan button, the cleaned-up original text, the translation, and copy,
 * speak and close buttons. showTextDetail hides any previous popup and rebuilds the whole view
 * tree on each call. It passes the image area and rescan wiring to TextDetailImageHandler, speech
 * to TextDetailHighlightManager and text cleanup to TextDetailCleanupHelper. sourceLanguage and
 * the bitmap provider are read while the popup is built, but targetLanguage is read only when the
 * speak button is pressed. popupView tracks the single window on screen, and hidePopup and
 * shutdown are the teardown paths.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.eldetia.cosmoscreenimagetranslate.R

/**
 * The popup that a tap on a translated block opens: the captured area of the block (with a rescan
 * button), its original and translated text, and buttons to copy or speak the translation.
 */
class TextDetailPopupManager(private val context: Context) {

    private val TAG = "TextDetailPopupManager"
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val imageHandler = TextDetailImageHandler(context)
    private val highlightManager = TextDetailHighlightManager(context)
    private val cleanupHelper = TextDetailCleanupHelper()

    /**
     * Defaults that hold until the setters are called; setSourceLanguage also forwards its value
     * to the highlight manager.
     */
    private var sourceLanguage = "ja"
    private var targetLanguage = "en"
    /**
     * Returns null until setOriginalBitmapProvider is called, so the image handler receives null
     * instead of a bitmap.
     */
    private var originalBitmapProvider: () -> Bitmap? = { null }
    /**
     * Visible within the module but assigned only here; it is non-null only while the popup window
     * is attached.
     */
    internal var popupView: View? = null
        private set

    fun setSourceLanguage(language: String) {
        sourceLanguage = language
        highlightManager.setSourceLanguage(language)
    }

    fun setTargetLanguage(language: String) {
        targetLanguage = language
    }

    fun setOriginalBitmapProvider(provider: () -> Bitmap?) {
        originalBitmapProvider = provider
    }

    /** Replaces any popup already shown. */
    fun showTextDetail(originalText: String, translatedText: String, boundingBox: Rect?) {
        hidePopup()
        // Called on every show, before the speak button can be pressed.
        highlightManager.initTextToSpeech()

        val pad = dp(12)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(16).toFloat()
            }
        }

        val imageView = ImageView(context).apply {
            adjustViewBounds = true
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val rescanButton = iconButton(android.R.drawable.ic_popup_sync, R.string.text_detail_rescan)
        val imageContainer = FrameLayout(context).apply {
            addView(imageView)
            addView(rescanButton, FrameLayout.LayoutParams(dp(40), dp(40), Gravity.TOP or Gravity.END))
        }
        root.addView(imageContainer)

        val originalView = TextView(context).apply {
            // Shown after cleanup for the source language; the rescan handler below also receives
            // this view.
            text = cleanupHelper.cleanupText(originalText, sourceLanguage)
            setTextColor(Color.DKGRAY)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setPadding(0, pad, 0, pad / 2)
            setTextIsSelectable(true)
        }
        root.addView(originalView)
        root.addView(TextView(context).apply {
            text = translatedText
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            setTextIsSelectable(true)
        })

        // The provider is called at show time, and the area is cut from that bitmap using the
        // block's bounding box, which may be null.
        imageHandler.extractAndDisplayImageArea(originalBitmapProvider(), boundingBox, imageContainer, imageView)
        imageHandler.setupRescanButton(rescanButton, sourceLanguage, originalView)

        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
            addView(iconButton(R.drawable.ic_copy, R.string.text_detail_copy).apply {
                setOnClickListener { copyText(translatedText) }
            })
            addView(iconButton(R.drawable.play, R.string.text_detail_speak).apply {
                setOnClickListener {
                    // targetLanguage is read at tap time, so a setTargetLanguage call made while
                    // the popup is open changes which locale is spoken.
                    highlightManager.speakText(translatedText, highlightManager.getLocaleForLanguage(targetLanguage))
                }
            })
            addView(iconButton(android.R.drawable.ic_menu_close_clear_cancel, R.string.text_detail_close).apply {
                setOnClickListener { hidePopup() }
            })
        }
        root.addView(buttons)

        // A touch outside the popup closes it and is not passed on to the overlay below.
        root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                hidePopup()
                true
            } else false
        }

        // 90% of the screen width, e.g. 972 px on a 1080 px display. FLAG_WATCH_OUTSIDE_TOUCH
        // delivers the ACTION_OUTSIDE event handled above, and FLAG_NOT_FOCUSABLE keeps key input
        // with the app below.
        val params = WindowManager.LayoutParams(
            (context.resources.displayMetrics.widthPixels * 0.9).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.CENTER }

        try {
            windowManager.addView(root, params)
            // Recorded only after a successful addView, so hidePopup skips a window that was never
            // attached.
            popupView = root
        } catch (e: Exception) {
            Log.e(TAG, "Error showing text detail popup: ${e.message}", e)
        }
    }

    /**
     * Image button with a transparent background and a content description read from a string
     * resource.
     */
    private fun iconButton(icon: Int, description: Int) = ImageButton(context).apply {
        setImageResource(icon)
        contentDescription = context.getString(description)
        setBackgroundColor(Color.TRANSPARENT)
    }

    private fun copyText(text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("translation", text))
        Toast.makeText(context, context.getString(R.string.text_detail_copied), Toast.LENGTH_SHORT).show()
    }

    /**
     * Converts dp to pixels and truncates the result; at density 2.75, 12 dp becomes 33 px.
     */
    private fun dp(value: Int) = (value * context.resources.displayMetrics.density).toInt()

    fun hidePopup() {
        popupView?.let {
            // Speech is stopped and the cropped bitmap released before the window is removed; none
            // of this runs when no popup is shown.
            highlightManager.stopSpeech()
            imageHandler.clearAreaBitmap()
            try {
                windowManager.removeView(it)
            } catch (e: Exception) {
                Log.e(TAG, "Error hiding text detail popup: ${e.message}")
            }
        }
        // Cleared even when removeView throws, so a failed removal is not tried again.
        popupView = null
    }

    fun shutdown() {
        // hidePopup runs first, so speech is stopped before the highlight manager shuts down.
        hidePopup()
        highlightManager.shutdown()
    }
}
