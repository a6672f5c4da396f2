package com.eldetia.cosmoscreenimagetranslate.ui.batch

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
import androidx.core.content.res.ResourcesCompat
import com.eldetia.cosmoscreenimagetranslate.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

class BatchImageSurfaceRenderer(private val context: Context) {

    private val TAG = "BatchImageSurfaceRenderer"

    // Cache the typeface to avoid repeated loading
    private val mangaTypeface: Typeface? by lazy {
        loadMangaTypeface()
    }

    // Base paint objects, copied per text block
    private val baseTextPaint: TextPaint = TextPaint().apply {
        // baseTextPaint is built in the constructor, so reading mangaTypeface here loads the font
        // as soon as the renderer is created.
        typeface = mangaTypeface ?: Typeface.DEFAULT_BOLD
        isAntiAlias = true
        textAlign = Paint.Align.LEFT
    }

    private val baseBackgroundPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
    }

    // Try the main manga font, fall back to the secondary font, then to the system font
    private fun loadMangaTypeface(): Typeface? {
        return try {
            // Try the main manga font first
            Typeface.create(ResourcesCompat.getFont(context, R.font.ca_made), Typeface.BOLD)
        } catch (e: Exception) {
            try {
                // Fall back to the secondary font resource
                ResourcesCompat.getFont(context, R.font.animeace)
            } catch (e: Exception) {
                // Fall back to system font
                Typeface.DEFAULT_BOLD
            }
        }
    }

    // Pre-calculated layouts, keyed by text, size, color and mode
    private val layoutCache = ConcurrentHashMap<String, StaticLayout>()

    data class TextBlock(
        val text: String,
        val rect: Rect
    )

    companion object {
        private const val STROKE_WIDTH_RATIO = 0.12f
        private const val MIN_TEXT_SIZE = 8f
        private const val MAX_TEXT_SIZE = 100f

        // Centered StaticLayout without extra padding
        private fun createStaticLayout(text: String, textPaint: TextPaint, width: Int): StaticLayout {
            return StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
                .build()
        }
    }

    // Finds the largest text size whose layout fits the given box
    private fun createTextLayout(
        text: String,
        maxWidth: Int,
        maxHeight: Int,
        paint: TextPaint,
        isLatinBased: Boolean,
        renderingMode: OverlayRenderingMode
    ): StaticLayout {
        // StaticLayout widths must be positive, so empty boxes still get a 1px width.
        val availableWidth = maxWidth.toFloat().coerceAtLeast(1f)
        val availableHeight = maxHeight.toFloat().coerceAtLeast(1f)

        // Binary search for optimal text size
        var low = MIN_TEXT_SIZE
        var high = MAX_TEXT_SIZE
        var baseLayout: StaticLayout? = null
        var baseTextSize = MIN_TEXT_SIZE

        val words = if (isLatinBased) text.split("\\s+".toRegex()) else emptyList()

        // The range 8 to 100 shrinks by half on each pass, so the loop stops after seven passes
        // (92 / 2^7 is about 0.72) rather than ten. The last size that fit wins.
        for (i in 0 until 10) {
            val mid = (low + high) / 2f
            paint.textSize = mid

            // In shrink mode no single word may be wider than the box
            val widthFits = if (renderingMode == OverlayRenderingMode.SHRINK && isLatinBased) {
                words.none { paint.measureText(it) > availableWidth }
            } else true

            val layout = createStaticLayout(text, paint, availableWidth.toInt())

            // The layout width is fixed, so text wraps and only the height is compared. In shrink
            // mode a single word wider than the box also rejects the size.
            if (layout.height <= availableHeight && widthFits) {
                low = mid
                baseLayout = layout
                baseTextSize = mid
            } else {
                high = mid
            }
            if (high - low < 1f) break
        }

        // In expand mode widen the layout to the widest word if it does not fit
        if (renderingMode == OverlayRenderingMode.EXPAND && isLatinBased && baseLayout != null) {
            paint.textSize = baseTextSize
            val requiredWidth = words.maxOfOrNull { paint.measureText(it) }?.toInt() ?: 0
            if (requiredWidth > availableWidth) {
                return createStaticLayout(text, paint, requiredWidth)
            }
        }

        // Default if no issues
        baseLayout?.let { paint.textSize = baseTextSize; return it }

        // Fallback
        paint.textSize = MIN_TEXT_SIZE
        // Nothing fit, so the text is laid out at 8px even if it runs past the box height.
        return createStaticLayout(text, paint, availableWidth.toInt())
    }

    // Background color from 8 sample points along the rectangle's border
    private fun getDominantBackgroundColor(bitmap: Bitmap, rect: Rect): Int {
        val imageW = bitmap.width
        val imageH = bitmap.height
        // Rect right and bottom are exclusive and may equal the image size, so they are clamped to
        // the last valid pixel for getPixel.
        val x1 = rect.left.coerceIn(0, imageW - 1)
        val y1 = rect.top.coerceIn(0, imageH - 1)
        val x2 = rect.right.coerceIn(0, imageW - 1)
        val y2 = rect.bottom.coerceIn(0, imageH - 1)

        // A box that is empty or falls outside the image after clamping gets a white background.
        if (x1 >= x2 || y1 >= y2) return Color.WHITE

        val midX = (x1 + x2) / 2
        val midY = (y1 + y2) / 2

        val samplePoints = listOf(
            bitmap.getPixel(x1, y1),         // Top-left corner
            bitmap.getPixel(x2, y1),         // Top-right corner
            bitmap.getPixel(x1, y2),         // Bottom-left corner
            bitmap.getPixel(x2, y2),         // Bottom-right corner
            bitmap.getPixel(midX, y1),       // Top-center
            bitmap.getPixel(midX, y2),       // Bottom-center
            bitmap.getPixel(x1, midY),       // Left-center (middle-left)
            bitmap.getPixel(x2, midY)        // Right-center (middle-right)
        )


        val luminances = samplePoints.map { Color.luminance(it) }
        val minLum = luminances.minOrNull() ?: 0f
        val maxLum = luminances.maxOrNull() ?: 1f

        // High contrast: take the brightest sample, otherwise average all samples
        return if (maxLum - minLum > 0.7f) {
            val maxIndex = luminances.indexOf(maxLum)
            samplePoints[maxIndex]
        } else {
            // Each channel is averaged over the 8 samples, for example reds of 255×6 and 0×2
            // average to 191.
            val avgRed = samplePoints.sumOf { Color.red(it).toLong() } / samplePoints.size
            val avgGreen = samplePoints.sumOf { Color.green(it).toLong() } / samplePoints.size
            val avgBlue = samplePoints.sumOf { Color.blue(it).toLong() } / samplePoints.size
            Color.rgb(avgRed.toInt(), avgGreen.toInt(), avgBlue.toInt())
        }
    }

    // Calculate contrast color based on background luminance
    private fun getContrastColor(backgroundColor: Int): Int {
        val luminance = Color.luminance(backgroundColor)
        // Backgrounds with luminance above 0.5 get black text, and darker ones get white.
        return if (luminance > 0.5) Color.BLACK else Color.WHITE
    }

    // Clear cache method for memory management
    fun clearCache() {
        layoutCache.clear()
    }

    /**
     * Draws the translated texts over their bounding boxes on a copy of the bitmap.
     * Text blocks are processed one after another on a background dispatcher.
     */
    suspend fun renderTranslatedImage(
        originalBitmap: Bitmap,
        boundingBoxes: List<Rect>,
        translatedTexts: List<String>,
        targetLanguage: String = "en",
        additionalMargin: Float = 0.01f,
        renderingMode: OverlayRenderingMode = OverlayRenderingMode.SHRINK,
        expansionFactor: Float = 0.00f,

    ): Bitmap = withContext(Dispatchers.Default) {

        // Canvas needs a mutable bitmap, so the original is never drawn on.
        val finalBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(finalBitmap)

        // Calculate margin relative to image size
        val marginPixels = (originalBitmap.width * additionalMargin).toInt()

        // Create fresh paint copies to avoid threading issues
        val backgroundPaint = Paint(baseBackgroundPaint)

        val cjkLanguages = listOf("ar", "be", "bn", "bg", "zh", "ka", "el", "gu", "he", "hi", "ja", "kn", "ko", "mk", "mr", "fa", "ru", "ta", "te", "th", "uk", "ur")
        // Any language not in the list, including an unknown code, takes the word-measuring path.
        val isLatin = !cjkLanguages.contains(targetLanguage)


        try {
            // Process each text block
            for ((index, originalRect) in boundingBoxes.withIndex()) {
                // Boxes without a matching text are skipped, and extra texts are ignored.
                if (index >= translatedTexts.size) continue

                val translatedText = translatedTexts[index]
                // Empty texts and texts containing "Error:" leave the original pixels untouched.
                if (translatedText.isEmpty() || translatedText.contains("Error:")) continue

                // Only boxes taller than 1.5 times their width are widened here, and only in
                // expand mode for languages outside the list. The default factor of 0 gives no
                // widening.
                val horizontalMargin = if (originalRect.height() > originalRect.width() * 1.5 && !cjkLanguages.contains(targetLanguage) && renderingMode == OverlayRenderingMode.EXPAND) {
                    (originalRect.width() * expansionFactor).toInt()
                } else 0

                // Apply margin with recalculation to maintain center position
                val expandedLeft = (originalRect.left - marginPixels - horizontalMargin).coerceAtLeast(0)
                val expandedTop = (originalRect.top - marginPixels).coerceAtLeast(0)
                val expandedRight = (originalRect.right + marginPixels + horizontalMargin).coerceAtMost(originalBitmap.width)
                val expandedBottom = (originalRect.bottom + marginPixels).coerceAtMost(originalBitmap.height)

                var backgroundRect = Rect(expandedLeft, expandedTop, expandedRight, expandedBottom)

                val textRectLeft = (originalRect.left - horizontalMargin).coerceAtLeast(0)
                val textRectRight = (originalRect.right + horizontalMargin).coerceAtMost(originalBitmap.width)

                val textRect = Rect(textRectLeft, originalRect.top, textRectRight, originalRect.bottom)

                // Draw background with contrast-based text color
                // Background color is sampled from the original bitmap
                val dominantBgColor = getDominantBackgroundColor(originalBitmap, backgroundRect)

                val textColor = getContrastColor(dominantBgColor)

                backgroundPaint.color = dominantBgColor

                // The corner radius is 10% of the width, capped at 8px: a 50px box gets 5px and a
                // 200px box gets 8px.
                val radius = (backgroundRect.width() * 0.1f).coerceAtMost(8f)
                canvas.drawRoundRect(RectF(backgroundRect), radius, radius, backgroundPaint)


                // Create cache key based on text and dimensions
                val cacheKey = "${translatedText}_${textRect.width()}_${textRect.height()}_${textColor}_${isLatin}_${renderingMode.name}"

                // Reuse a cached layout or create and cache a new one
                val staticLayout = layoutCache.getOrPut(cacheKey) {
                    // Create a fresh text paint for this block
                    val blockTextPaint = TextPaint(baseTextPaint).apply {
                        color = textColor
                    }

                    createTextLayout(
                        text = translatedText,
                        maxWidth = textRect.width(),
                        maxHeight = textRect.height(),
                        paint = blockTextPaint,
                        isLatinBased = isLatin,
                        renderingMode = renderingMode
                    )
                }

                // Draw the text with outline
                canvas.save()

                // Calculate centered position with clipping protection
                val textX = (textRect.width() - staticLayout.width) / 2f
                // This is negative when the layout is taller than the box. The top is clamped so
                // the first line stays visible, and the overflow goes below the box.
                var textY = (textRect.height() - staticLayout.height) / 2f

                val translateX = textRect.left + textX
                val translateY = textRect.top + textY.coerceAtLeast(0f)
                canvas.translate(translateX, translateY)

                // Draw text outline with contrasting stroke color
                val originalStyle = staticLayout.paint.style
                val originalStrokeWidth = staticLayout.paint.strokeWidth

                // Draw stroke
                staticLayout.paint.apply {
                    color = if (textColor == Color.BLACK) Color.WHITE else Color.BLACK
                    style = Paint.Style.STROKE
                    strokeWidth = textSize * STROKE_WIDTH_RATIO
                    strokeJoin = Paint.Join.ROUND
                    strokeCap = Paint.Cap.ROUND
                }
                // The stroke is drawn first and the fill on top, so only the outer part of the
                // outline shows. At a 20px text size the stroke is 2.4px wide.
                staticLayout.draw(canvas)

                // Draw fill
                staticLayout.paint.apply {
                    color = textColor
                    style = Paint.Style.FILL
                }
                staticLayout.draw(canvas)

                // Restore original paint settings
                staticLayout.paint.apply {
                    style = originalStyle
                    strokeWidth = originalStrokeWidth
                }

                canvas.restore()
            }

            return@withContext finalBitmap

        } catch (e: Exception) {
            // The copy is recycled on failure so it is not left unused. On success the caller
            // receives it.
            finalBitmap.recycle()
            throw e
        }
    }
}
