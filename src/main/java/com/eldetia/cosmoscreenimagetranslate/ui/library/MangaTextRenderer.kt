/*
 * Paints translated text over a region of a page bitmap. It samples the region's edges to pick a
 * background colour, fills a padded rounded rectangle with it, then draws the text centred inside,
 * stroked with a contrasting outline. renderText is the entry point, and it calls
 * renderHighFidelity, which reuses a cached StaticLayout or builds one with a binary search over
 * text sizes. Layouts are cached by text, box size, colour, script and mode, and drawing changes
 * each layout's own paint, so draws on one layout are serialized.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode

import java.util.concurrent.ConcurrentHashMap

import androidx.core.content.res.ResourcesCompat

class MangaTextRenderer(private val context: Context, private val chosenTypeface: Typeface? = null) {
    
    // Cache for pre-calculated layouts to avoid re-measuring
    private val layoutCache = ConcurrentHashMap<String, StaticLayout>()

    /**
     * The text face unless chosenTypeface is given. Loaded once and cached. Tries bold komikax,
     * then anime_ace, then the platform bold default.
     */
    val mangaTypeface: Typeface? by lazy {
        // If loading komikax throws, anime_ace is used as loaded, without a bold style applied.
        try {
            val bold = ResourcesCompat.getFont(context, R.font.komikax)
            Typeface.create(bold, Typeface.BOLD)
        } catch (e: Exception) {
            try {
                ResourcesCompat.getFont(context, R.font.anime_ace)
            } catch (e2: Exception) {
                Typeface.DEFAULT_BOLD
            }
        }
    }

    /**
     * Drops every cached layout, so later draws rebuild them.
     */
    fun clearCache() {
        layoutCache.clear()
    }

    /**
     * Lines are centred with no extra spacing and no font padding, so layout.height is only the
     * lines' own height, which the size search compares with the box.
     */
    private fun createStaticLayout(text: String, paint: TextPaint, width: Int): StaticLayout {
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
            .build()
    }

    /**
     * Returns the layout at the largest text size between 8 and 100 whose height fits the box. In
     * SHRINK mode with Latin text, each single word must also fit the width. The paint is left at
     * the chosen size.
     */
    private fun findOptimalTextLayout(
        text: String,
        width: Int,
        height: Int,
        color: Int,
        isLatinBased: Boolean,
        renderingMode: OverlayRenderingMode
    ): StaticLayout {
        val paint = TextPaint().apply {
            this.color = color
            typeface = chosenTypeface ?: mangaTypeface ?: Typeface.DEFAULT_BOLD
            isAntiAlias = true
        }

        // The range starts 92 wide and halves on each pass: 46, 23, 11.5, 5.75, 2.875, 1.4375,
        // then 0.72, which ends the loop after 7 passes. The first size tried is 54, then 77 if it
        // fits or 31 if it does not.
        var minTextSize = 8f
        var maxTextSize = 100f
        var bestLayout: StaticLayout? = null
        var fittingSize = minTextSize
        // Widths and heights below 1 are raised to 1, so the layout always gets a positive width.
        val safeWidth = width.toFloat().coerceAtLeast(1f)
        val safeHeight = height.toFloat().coerceAtLeast(1f)

        // Only Latin text is split into words, and other scripts get an empty list, which skips
        // both word checks.
        val words = if (isLatinBased) text.split("\\s+".toRegex()) else emptyList()

        // Binary search for optimal text size
        for (i in 0 until 10) {
            val currentSize = (minTextSize + maxTextSize) / 2
            paint.textSize = currentSize
            
            // A size is rejected when any single word is wider than the box, since the layout
            // would then have to split that word across lines.
            val noWordClipped = if (renderingMode == OverlayRenderingMode.SHRINK && isLatinBased) {
                words.none { paint.measureText(it) > safeWidth }
            } else true

            val layout = createStaticLayout(text, paint, safeWidth.toInt())
            val fitsHeight = layout.height <= safeHeight
            // A fitting size raises the lower bound and is kept as the best, while a failing size
            // lowers the upper bound.
            if (fitsHeight && noWordClipped) {
                minTextSize = currentSize
                fittingSize = currentSize
                bestLayout = layout
            } else {
                maxTextSize = currentSize
            }

            if (maxTextSize - minTextSize < 1f) break
        }
        
        // In EXPAND mode the layout is rebuilt at the found size but as wide as the widest word,
        // so no word is split. It can then be wider than the box, and renderHighFidelity centres
        // it so it overhangs both sides.
        if (renderingMode == OverlayRenderingMode.EXPAND && isLatinBased && bestLayout != null) {
            paint.textSize = fittingSize
            val widestWord = words.maxOfOrNull { paint.measureText(it) }?.toInt() ?: 0
            if (widestWord > safeWidth) {
                return createStaticLayout(text, paint, widestWord)
            }
        }

        // When no tried size fits, the text is laid out at 8, the smallest size, even if it
        // overflows the box.
        if (bestLayout == null) {
            paint.textSize = 8f
            return createStaticLayout(text, paint, safeWidth.toInt())
        }
        // The layout shares the paint, so it must draw with the size it was measured at
        paint.textSize = fittingSize
        return bestLayout
    }

    /**
     * Matching is exact on the whole code, and any code not in the list is treated as Latin.
     */
    private fun isLatinLanguage(lang: String): Boolean {
        val nonLatin = listOf("ar", "be", "bn", "bg", "zh", "ka", "el", "gu", "he", "hi", "ja", "kn", "ko", "mk", "mr", "fa", "ru", "ta", "te", "th", "uk", "ur")
        return lang !in nonLatin
    }

    /**
     * Dark text is used when relative luminance is above 0.5 and white text otherwise, so a
     * background of 0.6 gets black text.
     */
    fun getContrastColor(backgroundColor: Int): Int {
        val luminance = Color.luminance(backgroundColor)
        return if (luminance > 0.5f) Color.BLACK else Color.WHITE
    }

    fun getDominantBackgroundColor(bitmap: Bitmap, rect: Rect): Int {
        // Coordinates are clamped into the bitmap. A rect that has no width or height left after
        // clamping, such as one wholly past one side, yields white.
        val left = rect.left.coerceIn(0, bitmap.width - 1)
        val top = rect.top.coerceIn(0, bitmap.height - 1)
        val right = rect.right.coerceIn(0, bitmap.width - 1)
        val bottom = rect.bottom.coerceIn(0, bitmap.height - 1)
        if (left >= right || top >= bottom) return Color.WHITE

        // Samples are the four corners and the four side midpoints, so only the rect's edge is
        // read.
        val samples = mutableListOf<Int>()
        samples.add(bitmap.getPixel(left, top))
        samples.add(bitmap.getPixel(right, top))
        samples.add(bitmap.getPixel(left, bottom))
        samples.add(bitmap.getPixel(right, bottom))
        samples.add(bitmap.getPixel((left + right) / 2, top))
        samples.add(bitmap.getPixel((left + right) / 2, bottom))
        samples.add(bitmap.getPixel(left, (top + bottom) / 2))
        samples.add(bitmap.getPixel(right, (top + bottom) / 2))

        val luminances = samples.map { Color.luminance(it) }
        val maxB = luminances.maxOrNull() ?: 1f
        val minB = luminances.minOrNull() ?: 0f
        
        // A luminance spread over 0.7 means the edge mixes dark and light, and the brightest
        // sample is then returned as is. For example, samples at 0.05 and 0.95 return the 0.95
        // pixel. Otherwise the channels are averaged into an opaque colour, since alpha is not
        // carried over.
        if (maxB - minB > 0.7f) {
            val maxIndex = luminances.indexOf(maxB)
            return samples[maxIndex]
        } else {
            val avgR = samples.map { Color.red(it) }.average().toInt()
            val avgG = samples.map { Color.green(it) }.average().toInt()
            val avgB = samples.map { Color.blue(it) }.average().toInt()
            return Color.rgb(avgR, avgG, avgB)
        }
    }

    fun renderText(
        canvas: Canvas,
        text: String,
        targetRect: Rect,
        bitmap: Bitmap,
        targetLanguage: String = "en",
        renderingMode: OverlayRenderingMode = OverlayRenderingMode.SHRINK,
        expansionFactor: Float = 0.0f
    ) {
        // Colours come from the source bitmap while drawing goes to canvas. The fill covers
        // targetRect grown by 1% of the bitmap width on each side and clamped to the bitmap.
        val bgColor = getDominantBackgroundColor(bitmap, targetRect)
        val textColor = getContrastColor(bgColor)
        val safetyPadding = (bitmap.width * 0.01f).toInt()
        val isLatin = isLatinLanguage(targetLanguage)
        // A box counts as vertical when its height is more than 1.5 times its width: 40x70 is
        // vertical and 40x60 is not. Only vertical Latin boxes in EXPAND mode widen by
        // expansionFactor times the width on each side.
        val isVertical = targetRect.height().toDouble() > targetRect.width().toDouble() * 1.5

        val extraPadding = if (isVertical && isLatin && renderingMode == OverlayRenderingMode.EXPAND) {
            (targetRect.width() * expansionFactor).toInt()
        } else 0

        val expandedRect = Rect(
            (targetRect.left - safetyPadding - extraPadding).coerceAtLeast(0),
            (targetRect.top - safetyPadding).coerceAtLeast(0),
            (targetRect.right + safetyPadding + extraPadding).coerceAtMost(bitmap.width),
            (targetRect.bottom + safetyPadding).coerceAtMost(bitmap.height)
        )

        val cleanPaint = Paint().apply {
            color = bgColor
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        // The corner radius is 10% of the fill's width, capped at 8, so a fill 50 wide gets 5.
        val cornerRadius = (expandedRect.width() * 0.1f).coerceAtMost(8f)
        canvas.drawRoundRect(RectF(expandedRect), cornerRadius, cornerRadius, cleanPaint)

        // Text is laid out in targetRect plus extraPadding but without the safety padding, so it
        // sits inside the fill with a margin.
        renderHighFidelity(canvas, text, targetRect, textColor, isLatin, renderingMode, extraPadding)
    }

    private fun renderHighFidelity(
        canvas: Canvas,
        text: String,
        rect: Rect,
        textColor: Int,
        isLatinBased: Boolean,
        renderingMode: OverlayRenderingMode,
        extraWidth: Int
    ) {
        // The layout width includes extraWidth on both sides, matching the widened fill drawn by
        // renderText.
        val targetWidth = rect.width() + (extraWidth * 2)
        val targetHeight = rect.height()
        
        // Colour and mode are part of the key because the layout's paint and the word checks
        // depend on them.
        val cacheKey = "${text}_${targetWidth}_${targetHeight}_${textColor}_${isLatinBased}_${renderingMode.name}"
        // When two threads build the same key at once, putIfAbsent keeps the first stored layout
        // and both of them draw that one.
        val layout = layoutCache[cacheKey] ?: findOptimalTextLayout(text, targetWidth, targetHeight, textColor, isLatinBased, renderingMode).let {
            layoutCache.putIfAbsent(cacheKey, it) ?: it
        }

        canvas.save()
        val xShift = (targetWidth - layout.width) / 2f
        // The vertical shift is clamped at 0, so text taller than the box starts at its top and
        // runs downward. The horizontal shift may go negative to centre a widened EXPAND layout.
        val yShift = ((targetHeight - layout.height) / 2f).coerceAtLeast(0f)
        canvas.translate(rect.left.toFloat() - extraWidth + xShift, rect.top.toFloat() + yShift)

        val bgFill = if (textColor == Color.BLACK) Color.WHITE else Color.BLACK
        // The paint belongs to the cached layout and is changed for each pass, so locking on the
        // layout keeps other draws of it from changing colour or style mid-draw.
        synchronized(layout) {
            // The first pass strokes the glyph outlines in the opposite of textColor at 12% of the
            // text size, which is 3 at size 25. The fill pass then draws over it and leaves a
            // halo.
            val textPaint = layout.paint.apply {
                this.color = bgFill
                style = Paint.Style.STROKE
                strokeWidth = textSize * 0.12f
                strokeJoin = Paint.Join.ROUND
                strokeCap = Paint.Cap.ROUND
            }
            layout.draw(canvas)

            textPaint.color = textColor
            textPaint.style = Paint.Style.FILL
            layout.draw(canvas)
        }
        canvas.restore()
    }
}
