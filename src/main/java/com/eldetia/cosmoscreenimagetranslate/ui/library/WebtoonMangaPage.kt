/*
 * Draws one page image at the full available width, with its height scaled to keep the aspect
 * ratio. It then paints each block's translated text over the image through the renderer, mapping
 * each rectangle from bitmap pixels to canvas pixels. The width comes from onSizeChanged, so the
 * first composition uses scale 1 until the measured width causes a recomposition. A tap anywhere
 * on the page invokes onTap.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode

@Composable
fun WebtoonMangaPage(
    bitmap: Bitmap?,
    translationTextBlocks: List<TranslationTextBlock>,
    renderer: MangaTextRenderer,
    imageName: String,
    overlayRenderingMode: OverlayRenderingMode,
    mangaTextScale: Float,
    onTap: () -> Unit
) {
    // A missing bitmap yields a fixed 400dp grey box, so the page still takes up space in the
    // layout.
    if (bitmap == null) {
        Box(modifier = Modifier.fillMaxWidth().height(400.dp).background(Color.LightGray))
        return
    }

    // The conversion is keyed on bitmap, so it runs again only when a different bitmap is passed
    // in.
    val imageBitmap = remember(bitmap) { bitmap.asImageBitmap() }
    var boxWidth by remember { mutableFloatStateOf(0f) }
    val density = LocalDensity.current
    // The scale is the box width divided by the bitmap width. For example, a 1080px box showing a
    // 720px-wide bitmap gives 1.5, so a 2000px-tall page is drawn 3000px tall.
    val scale = if (boxWidth > 0) boxWidth / bitmap.width else 1f
    val boxHeightDp = with(density) { (bitmap.height * scale).toDp() }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged { size -> boxWidth = size.width.toFloat() }
            .pointerInput(Unit) {
                detectTapGestures(onTap = { onTap.invoke() })
            },
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(boxHeightDp)
        ) {
            // Stretching to the canvas size matches the scale on both axes, because the canvas
            // height was derived from that same ratio.
            drawImage(
                image = imageBitmap,
                dstSize = IntSize(size.width.toInt(), size.height.toInt())
            )

            val canvas = drawContext.canvas.nativeCanvas
            // Each rectangle is multiplied by the same scale and truncated to integers. For
            // example, left 101 at scale 1.5 becomes 151, so the text lands on the region as
            // drawn.
            translationTextBlocks.forEach { block ->

                val adjustedBoundingBox = Rect(
                    (block.boundingBox.left * scale).toInt(),
                    (block.boundingBox.top * scale).toInt(),
                    (block.boundingBox.right * scale).toInt(),
                    (block.boundingBox.bottom * scale).toInt()
                )

                // The renderer gets the native canvas, the scaled rectangle and the unscaled
                // source bitmap.
                renderer.renderText(
                    canvas = canvas,
                    text = block.translatedText,
                    targetRect = adjustedBoundingBox,
                    bitmap = bitmap,
                    renderingMode = overlayRenderingMode
                )
            }
        }
    }
}
