/*
 * Draws translated text blocks over a page view: each block gets a rounded background and centred,
 * outlined text sized to fit its box. setTranslatedBlocks and clearTranslatedTexts replace the
 * block list and request a redraw. onDraw gets each layout from createTextLayout, which
 * binary-searches a font size, and caches it by text, box size, colour, script flag and mode.
 * setRenderingOptions switches between SHRINK and EXPAND and empties that cache. In EXPAND mode,
 * tall Latin boxes widen sideways, and a word wider than the box widens the layout instead of
 * breaking.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode

import java.util.concurrent.ConcurrentHashMap

import androidx.core.content.res.ResourcesCompat

class WebviewOverlayRenderer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * A rect in this view's coordinates plus colours. isLatinBased enables the per-word width
     * checks and EXPAND widening.
     */
    data class TranslatedTextBlock(
        val rect: Rect,
        val text: String,
        val backgroundColor: Int = Color.WHITE,
        val textColor: Int = Color.BLACK,
        val isLatinBased: Boolean = true
    )

    private val translatedBlocks = mutableListOf<TranslatedTextBlock>()
    private val backgroundPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    /**
     * Each layout works on a copy of this paint, so per-layout size and colour never change it. If
     * loading the first font throws, a second font is tried, then the default bold.
     */
    private val baseTextPaint: TextPaint = TextPaint().apply {
        isAntiAlias = true
        typeface = try {
            Typeface.create(ResourcesCompat.getFont(context, R.font.comic_neue), Typeface.BOLD)
        } catch (e: Exception) {
            try {
                ResourcesCompat.getFont(context, R.font.anime_ace)
            } catch (e: Exception) {
                Typeface.DEFAULT_BOLD
            }
        }
    }
    
    // Thread-safe caches and rendering options
    private val layoutCache = ConcurrentHashMap<String, StaticLayout>()
    /**
     * Changed only through setRenderingOptions, which also clears the layout cache.
     */
    private var renderingMode: OverlayRenderingMode = OverlayRenderingMode.SHRINK
    /**
     * Fraction of the box width added on each side when EXPAND widens a tall box; e.g. 0.1 on a 40
     * px box adds 4 px per side.
     */
    private var expansionFactor: Float = 0.1f

    /**
     * Centred lines with no extra spacing, no font padding and no hyphenation, so the height comes
     * only from the lines themselves.
     */
    private fun createStaticLayout(text: String, paint: TextPaint, width: Int): StaticLayout {
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
            .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
            .build()
    }

    private fun createTextLayout(
        text: String,
        maxWidth: Int,
        maxHeight: Int,
        textColor: Int,
        isLatinBased: Boolean
    ): StaticLayout {
        val textPaint = TextPaint(baseTextPaint).apply { 
            color = textColor
        }
        
        var minTextSize = 8f
        var maxTextSize = 100f
        var bestTextSize = minTextSize
        var result: StaticLayout? = null
        
        // Zero or negative box sizes are clamped to 1 px so the layout builder always gets a
        // positive width.
        val safeWidth = if (maxWidth < 1) 1f else maxWidth.toFloat()
        val safeHeight = if (maxHeight < 1) 1f else maxHeight.toFloat()
        
        // Split into words once; they are measured against the box width
        val words = if (isLatinBased) text.split(Regex("\\s+")) else emptyList()

        // Binary search for the largest text size that fits the box
        for (i in 0 until 10) {
            // The range starts at 8–100, so the first try is 54. A fit raises the lower bound to
            // the tried size; a miss lowers the upper bound. At most 10 passes run, stopping once
            // the range is under 1.
            val mid = (minTextSize + maxTextSize) / 2
            textPaint.textSize = mid
            
            var fits = true
            // In SHRINK mode, a Latin fit also needs every single word to be no wider than the
            // box, so the size drops until no word must be split.
            if (renderingMode == OverlayRenderingMode.SHRINK && isLatinBased) {
                fits = words.all { word -> 
                    textPaint.measureText(word) <= safeWidth 
                }
            }

            // Each try gets its own paint copy, because the layout keeps the paint it was built
            // with and textPaint is resized on the next pass.
            val layout = createStaticLayout(text, TextPaint(textPaint), safeWidth.toInt())
            // A size is kept only when the full layout height fits and the word check passed. The
            // last kept layout is therefore the largest size that fitted.
            if (layout.height <= safeHeight && fits) {
                result = layout
                minTextSize = mid
                bestTextSize = minTextSize
            } else {
                maxTextSize = mid
            }
            
            if (maxTextSize - minTextSize < 1) break
        }
        
        // EXPAND keeps the fitted size. If the longest word is wider than the box, the layout is
        // rebuilt at that word's width. onDraw centres it, so it overhangs both sides equally.
        if (renderingMode == OverlayRenderingMode.EXPAND && isLatinBased && result != null) {
            textPaint.textSize = bestTextSize
            val longestWordWidth = words.maxOfOrNull { word ->
                textPaint.measureText(word)
            }?.toInt() ?: 0
            
            if (longestWordWidth > safeWidth) {
                return createStaticLayout(text, textPaint, longestWordWidth)
            }
        }
        
        // If nothing fitted, the tries shrink toward 8 (54, 31, 19.5 … 8.36), so the fallback uses
        // exactly 8 at box width, even if that overflows the height.
        return result ?: run {
            textPaint.textSize = 8f
            createStaticLayout(text, textPaint, safeWidth.toInt())
        }
    }

    /**
     * Empties the blocks and cached layouts, then requests a redraw.
     */
    fun clearTranslatedTexts() {
        translatedBlocks.clear()
        layoutCache.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        translatedBlocks.forEach { block ->
            if (block.text.isEmpty()) return@forEach
            val originalRect = block.rect
            // Widening applies only in EXPAND mode, to Latin blocks taller than 1.5 times their
            // width. E.g. a 40×100 box with factor 0.1 gains 4 px per side, so text is laid out 48
            // px wide.
            val expansion = if (originalRect.height() > originalRect.width() * 1.5 && 
                block.isLatinBased && 
                renderingMode == OverlayRenderingMode.EXPAND) 
                (originalRect.width() * expansionFactor).toInt()
            else 0
            // Padding is 1% of the view width, e.g. 10 px on a 1000 px view. It enlarges only the
            // background, which is clamped to the view bounds.
            val padding = (width * 0.01f).toInt()
            // Draw background
            val bgRect = Rect(
                (originalRect.left - padding - expansion).coerceAtLeast(0),
                (originalRect.top - padding).coerceAtLeast(0),
                (originalRect.right + padding + expansion).coerceAtMost(width),
                (originalRect.bottom + padding).coerceAtMost(height)
            )
            backgroundPaint.color = block.backgroundColor
            RectF(bgRect).let { rectF ->
                val cornerRadius = (bgRect.width() * 0.1f).coerceAtMost(8f)
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, backgroundPaint)
            }
            // Draw text using cached layout if possible
            val expandedWidth = originalRect.width() + 2 * expansion
            val boxHeight = originalRect.height()
            
            // Key includes expansion and rendering mode to prevent stale layouts
            val cacheKey = "${block.text}_${expandedWidth}_${boxHeight}_${block.textColor}_${block.isLatinBased}_${renderingMode.name}"
            // A layout is built only on a cache miss. Position is not in the key, so blocks with
            // equal text, size and colour share one layout and its paint.
            val layout = layoutCache.getOrPut(cacheKey) {
                createTextLayout(
                    block.text,
                    expandedWidth,
                    boxHeight,
                    block.textColor,
                    block.isLatinBased
                )
            }
            
            canvas.save()
            // dx centres the layout in the widened width and is negative when EXPAND built a wider
            // layout. dy centres vertically but never moves above the box top, so overflow hangs
            // downward.
            val dx = (expandedWidth - layout.width) / 2f
            val dy = ((boxHeight - layout.height) / 2f).coerceAtLeast(0f)
            canvas.translate(originalRect.left - expansion + dx, originalRect.top + dy)
            
            // --- Manga-style outline rendering ---
            val textPaint = layout.paint
            // The cached layout's own paint is changed for two passes, so style, stroke width and
            // colour are saved here and put back after drawing.
            val origStyle = textPaint.style
            val origStroke = textPaint.strokeWidth
            val origColor = textPaint.color
            // The outline is white only for pure black text and black for every other text colour.
            val outlineColor = if (block.textColor == Color.BLACK) Color.WHITE else Color.BLACK
            // Draw outline first
            textPaint.color = outlineColor
            textPaint.style = Paint.Style.STROKE
            // The stroke scales with the text: 12% of its size, e.g. 2.4 px at size 20.
            textPaint.strokeWidth = textPaint.textSize * 0.12f
            textPaint.strokeJoin = Paint.Join.ROUND
            textPaint.strokeCap = Paint.Cap.ROUND
            layout.draw(canvas)
            // Draw fill on top
            textPaint.color = block.textColor
            textPaint.style = Paint.Style.FILL
            layout.draw(canvas)
            // Restore paint state
            textPaint.style = origStyle
            textPaint.strokeWidth = origStroke
            textPaint.color = origColor
            canvas.restore()
        }
    }

    /**
     * Only an actual change clears the cache and redraws; repeating the same values does nothing.
     */
    fun setRenderingOptions(mode: OverlayRenderingMode, expansion: Float) {
        if (renderingMode != mode || expansionFactor != expansion) {
            renderingMode = mode
            expansionFactor = expansion
            layoutCache.clear()
            invalidate()
        }
    }

    /**
     * Cached layouts are kept, since their keys still match any block whose text, size, colour and
     * mode are unchanged.
     */
    fun setTranslatedBlocks(blocks: List<TranslatedTextBlock>) {
        translatedBlocks.clear()
        translatedBlocks.addAll(blocks)
        invalidate()
    }
}
