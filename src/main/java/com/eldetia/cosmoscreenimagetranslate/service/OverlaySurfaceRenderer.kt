/*
 * Turns OCR blocks and their translations into TextBlocks and paints them in an overlay window
 * added through WindowManager. The blocks live in one list that the inner SurfaceView reads in
 * onDraw and onTouchEvent. initialize replaces any window and empties the list, so callers add the
 * window first and the blocks after, as AutoTranslationOverlayManager does.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.eldetia.cosmoscreenimagetranslate.service.ocr.MergedBlockInfo
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode

/**
 * Draws translated blocks over the screen in one full-screen overlay window. With a popup
 * manager, a tap on a block opens its detail popup and a tap elsewhere asks the coordinator to
 * remove the overlay; without one the window lets touches through.
 */
class OverlaySurfaceRenderer(
    private val context: Context,
    private val windowManager: WindowManager,
    private val textDetailPopupManager: TextDetailPopupManager?,
    private val overlayCoordinator: OverlayCoordinatorManager? = null
) {
    private val TAG = "OverlaySurfaceRenderer"

    /**
     * originalBbox is the OCR box passed to the popup; expandedBbox is where the block is drawn
     * and hit-tested.
     */
    data class TextBlock(
        val translatedText: String,
        val originalText: String,
        val originalBbox: Rect,
        val expandedBbox: Rect,
        val backgroundColor: Int = Color.WHITE,
        val textColor: Int = Color.BLACK
    )

    /**
     * Drawn in list order, so later blocks cover earlier ones where boxes overlap.
     */
    private val textBlocks = mutableListOf<TextBlock>()
    internal var surfaceView: SurfaceView? = null
        private set

    /**
     * One block per translated pair with a usable text. EXPAND grows the box by expansionFactor
     * of its size on each side; colours are taken from the edge of the box in sourceBitmap.
     */
    fun prepareTextBlocks(
        originalBlocks: List<MergedBlockInfo>,
        translatedBlocks: List<String>,
        targetLanguage: String,
        sourceBitmap: Bitmap?,
        renderingMode: OverlayRenderingMode,
        expansionFactor: Float
    ): List<TextBlock> = originalBlocks.zip(translatedBlocks).mapNotNull { (block, translated) ->
        if (translated.isBlank() || translated.startsWith("Error:")) return@mapNotNull null
        val bbox = Rect(block.boundingBox)
        val expanded = Rect(bbox)
        if (renderingMode == OverlayRenderingMode.EXPAND) {
            // A negative inset grows the box: a 100×40 box with factor 0.1 gets inset(-10, -4) and
            // becomes 120×48 around the same centre.
            expanded.inset(-(bbox.width() * expansionFactor).toInt(), -(bbox.height() * expansionFactor).toInt())
        }
        // With no bitmap, as in auto mode, the background is white and contrastColor picks black
        // text.
        val background = sourceBitmap?.let { dominantEdgeColor(it, bbox) } ?: Color.WHITE
        TextBlock(translated, block.text, bbox, expanded, background, contrastColor(background))
    }

    private fun dominantEdgeColor(bitmap: Bitmap, box: Rect): Int {
        if (bitmap.isRecycled) return Color.WHITE
        val r = Rect(box)
        // intersect clips the box to the bitmap and is false when they do not overlap.
        if (!r.intersect(0, 0, bitmap.width, bitmap.height) || r.isEmpty) return Color.WHITE
        var red = 0L; var green = 0L; var blue = 0L; var n = 0
        // About 20 samples along the longest side: a 300×100 box gives step 15, so 20 columns and
        // 7 rows, each sampled on both edges, 54 pixels in all.
        val step = maxOf(1, maxOf(r.width(), r.height()) / 20)
        fun add(x: Int, y: Int) {
            val c = bitmap.getPixel(x, y)
            red += Color.red(c); green += Color.green(c); blue += Color.blue(c); n++
        }
        for (x in r.left until r.right step step) { add(x, r.top); add(x, r.bottom - 1) }
        for (y in r.top until r.bottom step step) { add(r.left, y); add(r.right - 1, y) }
        return Color.rgb((red / n).toInt(), (green / n).toInt(), (blue / n).toInt())
    }

    private fun contrastColor(background: Int): Int {
        // Weights 0.299, 0.587 and 0.114, scaled to 0..1: yellow (255, 255, 0) gives 0.886 and
        // black text, while pure red gives 0.299 and white text.
        val luminance = (0.299 * Color.red(background) + 0.587 * Color.green(background) + 0.114 * Color.blue(background)) / 255
        return if (luminance > 0.5) Color.BLACK else Color.WHITE
    }

    /** Adds the overlay window, empty. */
    fun initialize() {
        // Only one window exists at a time, and a new one starts with no blocks.
        removeOverlay()
        val view = SurfaceView(context)
        var flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        // Without a popup manager the window passes touches to what lies below; otherwise
        // onTouchEvent takes every touch.
        if (textDetailPopupManager == null) flags = flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            flags,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.START }
        // Without the draw-over-apps permission addView throws; the error is logged and
        // surfaceView stays null.
        try {
            windowManager.addView(view, params)
            surfaceView = view
        } catch (e: Exception) {
            Log.e(TAG, "Error adding overlay surface: ${e.message}")
        }
    }

    fun addTextBlocks(blocks: List<TextBlock>) {
        textBlocks.addAll(blocks)
        // invalidate only schedules onDraw; blocks added with no window are kept but not drawn.
        surfaceView?.invalidate()
    }

    fun getTextBlocks(): List<TextBlock> = textBlocks.toList()

    fun setVisible(visible: Boolean) {
        surfaceView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun removeOverlay() {
        surfaceView?.let {
            try {
                windowManager.removeView(it)
            } catch (e: Exception) {
                Log.e(TAG, "Error removing overlay surface: ${e.message}")
            }
        }
        surfaceView = null
        textBlocks.clear()
    }

    inner class SurfaceView(context: Context) : View(context) {
        private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            for (block in textBlocks) {
                val box = block.expandedBbox
                backgroundPaint.color = block.backgroundColor
                canvas.drawRoundRect(RectF(box), 8f, 8f, backgroundPaint)
                val layout = fitText(block.translatedText, box.width(), box.height(), block.textColor)
                canvas.save()
                canvas.clipRect(box)
                // Centres the text vertically; when the 8 px fallback is taller than the box, its
                // top stays at the box top and clipRect cuts the rest.
                canvas.translate(box.left.toFloat(), box.top + ((box.height() - layout.height) / 2f).coerceAtLeast(0f))
                layout.draw(canvas)
                canvas.restore()
            }
        }

        /** The largest text size from 8 to 100 px whose layout fits the box. */
        private fun fitText(text: String, width: Int, height: Int, color: Int): StaticLayout {
            val paint = TextPaint(textPaint).apply { this.color = color }
            val w = width.coerceAtLeast(1)
            var low = 8f
            var high = 100f
            var best: StaticLayout? = null
            repeat(10) {
                paint.textSize = (low + high) / 2
                // A fresh TextPaint each time, since the layout keeps the paint it was built with
                // and textSize changes on the next pass.
                val layout = StaticLayout.Builder.obtain(text, 0, text.length, TextPaint(paint), w)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setIncludePad(false)
                    .build()
                if (layout.height <= height) {
                    best = layout
                    low = paint.textSize
                } else {
                    high = paint.textSize
                }
            }
            return best ?: StaticLayout.Builder.obtain(text, 0, text.length, paint.apply { textSize = 8f }, w).build()
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                val x = event.x.toInt()
                val y = event.y.toInt()
                val block = textBlocks.lastOrNull { it.expandedBbox.contains(x, y) }
                if (block != null) {
                    textDetailPopupManager?.showTextDetail(block.originalText, block.translatedText, block.originalBbox)
                } else {
                    // A tap outside every block; with no coordinator nothing happens.
                    overlayCoordinator?.removeOverlay()
                }
            }
            // Consuming ACTION_DOWN is what lets ACTION_UP reach this view.
            return true
        }
    }
}
