/*
 * Shows the system screen-capture consent dialog as soon as it is created, then closes itself.
 * onCreate starts the request, and onActivityResult receives the answer under the same request
 * code. When the user grants consent, the result code and data Intent go to
 * TranslationTileService.startFloatingButtonService. When consent is denied or cancelled, or
 * building the intent fails, the activity only logs and finishes.
 */
package com.eldetia.cosmoscreenimagetranslate.ui

import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.service.TranslationTileService

// MediaProjectionHandlerActivity.kt - Activity helper untuk menangani media projection
class MediaProjectionHandlerActivity : Activity() {
    companion object {
        private const val TAG = "MediaProjectionHandler"
        /**
         * Matched in onActivityResult; results with any other code skip finish() and leave the
         * activity open.
         */
        private const val REQUEST_MEDIA_PROJECTION = 100
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Request media projection permission
        requestMediaProjection()
    }

    private fun requestMediaProjection() {
        try {
            val mediaProjectionManager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            val intent = mediaProjectionManager.createScreenCaptureIntent()
            startActivityForResult(intent, REQUEST_MEDIA_PROJECTION)
        } catch (e: Exception) {
            Log.e(TAG, "Error requesting media projection: ${e.message}", e)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // A granted result needs both RESULT_OK and a non-null data Intent; either one missing
            // counts as a denial.
            if (resultCode == RESULT_OK && data != null) {
                // Start the floating button service with the projection permission
                TranslationTileService.startFloatingButtonService(
                    applicationContext, resultCode, data
                )
            } else {
                Log.d(TAG, "Media projection permission denied or canceled")
            }

            // Close this activity
            finish()
        }
    }
}
