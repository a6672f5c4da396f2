package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowManager
import kotlinx.coroutines.delay

/**
 * Captures the screen through MediaProjection: the projection mirrors the display into a
 * VirtualDisplay whose surface belongs to an ImageReader, and captureScreen copies the latest
 * frame into a Bitmap.
 */
class MediaProjectionHelper(private val context: Context) {

    private val TAG = "MediaProjectionHelper"
    private val handler = Handler(Looper.getMainLooper())

    private var mediaProjection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    internal var imageReader: ImageReader? = null
        private set

    private val projectionCallback = object : MediaProjection.Callback() {
        override fun onStop() {
            Log.d(TAG, "Media projection stopped")
            releaseDisplay()
            mediaProjection = null
        }
    }

    /** Throws when the consent result does not give a projection. */
    fun setupMediaProjection(resultCode: Int, data: android.content.Intent) {
        release()
        val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val projection = manager.getMediaProjection(resultCode, data)
            ?: throw IllegalStateException("No media projection for this consent result")
        // From Android 14 a callback must be registered before the virtual display is made.
        projection.registerCallback(projectionCallback, handler)
        mediaProjection = projection
        createVirtualDisplay()
    }

    private fun createVirtualDisplay() {
        val projection = mediaProjection ?: return
        val metrics = context.resources.displayMetrics
        var width = metrics.widthPixels
        var height = metrics.heightPixels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics.bounds
            width = bounds.width()
            height = bounds.height()
        }

        val reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
        val oldReader = imageReader
        imageReader = reader
        val display = virtualDisplay
        if (display != null) {
            display.setSurface(reader.surface)
            display.resize(width, height, metrics.densityDpi)
            oldReader?.close()
            Log.d(TAG, "Virtual display resized: ${width}x$height")
            return
        }
        virtualDisplay = projection.createVirtualDisplay(
            "ScreenCapture",
            width,
            height,
            metrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            reader.surface,
            null,
            handler
        )
        Log.d(TAG, "Virtual display created: ${width}x$height")
    }

    /** The latest frame of the screen, or null when there is no projection or no frame comes. */
    suspend fun captureScreen(): Bitmap? {
        val reader = imageReader ?: return null
        // A frame arrives only after the display has drawn into the surface, so wait a little.
        repeat(10) {
            val image = acquireLatest(reader)
            if (image != null) {
                image.use {
                    val plane = it.planes[0]
                    val pixelStride = plane.pixelStride
                    val rowPadding = plane.rowStride - pixelStride * it.width
                    // Rows may be padded, so the buffer is read into a wider bitmap and cropped.
                    val padded = Bitmap.createBitmap(
                        it.width + rowPadding / pixelStride,
                        it.height,
                        Bitmap.Config.ARGB_8888
                    )
                    padded.copyPixelsFromBuffer(plane.buffer)
                    if (padded.width == it.width) return padded
                    val bitmap = Bitmap.createBitmap(padded, 0, 0, it.width, it.height)
                    padded.recycle()
                    return bitmap
                }
            }
            delay(50)
        }
        return null
    }

    /**
     * The newest queued frame, older ones closed. Like acquireLatestImage, but the queue is read a
     * bounded number of times, so a producer that keeps it full cannot hold the capture.
     */
    private fun acquireLatest(reader: ImageReader): Image? {
        var latest: Image? = null
        try {
            repeat(MAX_QUEUED_FRAMES) {
                val next = reader.acquireNextImage() ?: return latest
                latest?.close()
                latest = next
            }
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Error acquiring image: ${e.message}")
        }
        return latest
    }

    /**
     * The display size changes with rotation, so the reader is remade and the virtual display
     * resized.
     */
    fun onOrientationChanged() {
        if (mediaProjection == null) return
        createVirtualDisplay()
    }

    private fun releaseDisplay() {
        virtualDisplay?.release()
        virtualDisplay = null
        imageReader?.close()
        imageReader = null
    }

    fun release() {
        releaseDisplay()
        mediaProjection?.let {
            it.unregisterCallback(projectionCallback)
            it.stop()
        }
        mediaProjection = null
    }

    companion object {
        private const val MAX_QUEUED_FRAMES = 4
    }
}
