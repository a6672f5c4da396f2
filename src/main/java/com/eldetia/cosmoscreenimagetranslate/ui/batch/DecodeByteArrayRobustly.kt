/*
 * Decodes image bytes into a mutable Bitmap by trying ImageDecoder on Android 9 and later, then
 * Coil through the processor's image loader, then BitmapFactory. The first success is returned,
 * and each failure is logged before falling through, ending in null.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.batch

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.Log
import java.nio.ByteBuffer
import coil.request.ImageRequest
import coil.request.SuccessResult

internal suspend fun decodeByteArrayRobustly(
    processor: BatchImageFileProcessor,
    bytes: ByteArray,
    name: String,
): Bitmap? {
    // Method 1: ImageDecoder (API 28+)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        try {

            val source = ImageDecoder.createSource(ByteBuffer.wrap(bytes))

            return ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
                decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
                decoder.isMutableRequired = true
            }

        } catch (e: Exception) {
            Log.e(processor.tag, "ImageDecoder failed for $name")
        }
    }

    // Method 2: Coil
    try {

        // Disabling hardware bitmaps keeps the result copyable to a mutable software bitmap.
        val request = ImageRequest.Builder(processor.applicationContext)
            .data(bytes)
            .allowHardware(false)
            .build()

        val result = processor.imageLoader.execute(request)

        if (result is SuccessResult) {
            // A drawable that is not a BitmapDrawable throws here, and the catch below sends it on
            // to BitmapFactory. Immutable bitmaps are copied to mutable ARGB_8888.
            return (result.drawable as BitmapDrawable).bitmap.let { bitmap ->
                if (bitmap.isMutable) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, true)
            }
        }

    } catch (e: Exception) {
        Log.e(processor.tag, "Coil failed for $name")
    }


    // Method 3: BitmapFactory
    val options = android.graphics.BitmapFactory.Options().apply {
        inMutable = true
        inPreferredConfig =
            Bitmap.Config.ARGB_8888
    }

    val bitmap =
        android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)

    if (bitmap != null)
        return bitmap


    Log.e(processor.tag, "All decoding methods failed for $name")

    return null
}
