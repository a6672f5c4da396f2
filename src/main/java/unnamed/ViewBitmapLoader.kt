/*
 * Prepares the view on the main dispatcher, then waits for an asynchronous snapshot delivered
 * through a callback. The snapshot is then shrunk to fit a square size limit while keeping its
 * aspect ratio. A null snapshot returns null, and any failure while scaling falls back to the
 * unscaled bitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

/** Captures [target] into a bitmap and scales it down to the configured size limit. */
suspend fun CoroutineScope.loadViewBitmap(state: ViewCapturer, target: View): Bitmap? {
    val dispatcher = state.dispatchers.main
    withContext(dispatcher) { target.prepareForCapture() }

    val bitmap = suspendCancellableCoroutine<Bitmap?> { cont ->
        ViewSnapshots.capture(target, state.handler, state.options.format, ResumingCallback(cont))
        cont.invokeOnCancellation(CancellationHandlers.IGNORE)
    } ?: return null

    val options = state.options
    val width = target.width
    val height = target.height
    val targetSize = CaptureSizing.targetSize(options.sizeLimit, options.sizeFactor, options.sizeFactor / max(width, height))
    // A negative target size is clamped to 0 before it is truncated to Int.
    val maxSize = targetSize.coerceAtLeast(0f).toInt()

    val resized = runCatching {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        if (bitmapWidth <= maxSize && bitmapHeight <= maxSize) {
            bitmap
        } else {
            val limit = maxSize.toFloat()
            // The smaller ratio bounds both sides. For example, a 2000x1000 bitmap with maxSize
            // 500 gets scale 0.25 and becomes 500x250.
            val scale = min(limit / bitmapWidth, limit / bitmapHeight)
            val scaled = Bitmap.createScaledBitmap(bitmap, (bitmapWidth * scale).toInt(), (bitmapHeight * scale).toInt(), true)
            // createScaledBitmap can return the source instance itself when the size is unchanged.
            // Recycling it in that case would leave no valid bitmap to return.
            if (scaled !== bitmap) {
                // Failures while freeing the original are ignored.
                runCatching { bitmap.recycle() }
            }
            scaled
        }
    }.getOrNull()
    return resized ?: bitmap
}
