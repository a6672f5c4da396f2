/*
 * Runs the owner's processor over the given bitmap and returns whatever the processing yields.
 */
package unnamed

import android.graphics.Bitmap

class BitmapProcessingJob(
    private val owner: BitmapOwner,
    private val bitmap: Bitmap,
) {

    suspend fun run(): Any? = BitmapProcessor.process(owner.processor, bitmap)

}
