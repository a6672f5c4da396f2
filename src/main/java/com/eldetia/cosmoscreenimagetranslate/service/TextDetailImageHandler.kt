package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.eldetia.cosmoscreenimagetranslate.R
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Handles image extraction and display for text detail overlay.
 */
class TextDetailImageHandler(
    private val context: Context
) {
    private val TAG = "TextDetailImageHandler"
    private val textProcessingHelper = TextProcessingHelper()
    private val cleanupHelper = TextDetailCleanupHelper()
    /**
     * Holds the latest crop so the rescan button can reach it. The click handler reads it at tap
     * time, so a later successful extract replaces what rescan uses.
     */
    private var currentAreaBitmap: Bitmap? = null

    /**
     * Extract and display the original image area for the specific text bounding box.
     * This shows only the cropped region, making it clear which text was selected.
     */
    fun extractAndDisplayImageArea(
        originalBitmap: Bitmap?,
        boundingBox: Rect?,
        imageContainer: View,
        imageView: ImageView
    ): Bitmap? {
        // Returns null and hides the container if either input is null. Early returns leave
        // currentAreaBitmap unchanged.
        return if (originalBitmap != null && boundingBox != null) {
            try {
                // Validate bounding box is within bitmap bounds
                if (boundingBox.width() <= 0 || boundingBox.height() <= 0 ||
                    boundingBox.left < 0 || boundingBox.top < 0 ||
                    boundingBox.right > originalBitmap.width ||
                    boundingBox.bottom > originalBitmap.height) {
                    // Rect right and bottom are exclusive, so a box may end exactly at the
                    // bitmap's width or height.
                    imageContainer.visibility = View.GONE
                    Log.d(TAG, "Invalid bounding box for image area: $boundingBox")
                    return null
                }

                // Add small padding around the bounding box for better context
                val horizontalPadding = (boundingBox.width() * 0.05f).toInt()
                // Each side gets 5% padding. A 200x40 box gets 10 px horizontally and 2 px
                // vertically. toInt truncates, so boxes under 20 px wide get no horizontal
                // padding.
                val verticalPadding = (boundingBox.height() * 0.05f).toInt()
                // The padded edges are clamped to the bitmap, so padding is uneven for boxes near
                // an edge.
                val paddedLeft = maxOf(0, boundingBox.left - horizontalPadding)
                val paddedTop = maxOf(0, boundingBox.top - verticalPadding)
                val paddedRight = minOf(originalBitmap.width, boundingBox.right + horizontalPadding)
                val paddedBottom = minOf(originalBitmap.height, boundingBox.bottom + verticalPadding)

                // Extract only the cropped region (not the entire screen)
                val croppedWidth = paddedRight - paddedLeft
                val croppedHeight = paddedBottom - paddedTop

                if (croppedWidth <= 0 || croppedHeight <= 0) {
                    imageContainer.visibility = View.GONE
                    Log.d(TAG, "Invalid dimensions for image area: ${croppedWidth} x ${croppedHeight}")
                    return null
                }

                // Create a new bitmap containing only the cropped area
                val croppedBitmap = Bitmap.createBitmap(
                    originalBitmap,
                    paddedLeft,
                    paddedTop,
                    croppedWidth,
                    croppedHeight
                )

                // Store the cropped bitmap for rescanning
                currentAreaBitmap = croppedBitmap

                // Display the cropped original image area
                imageView.setImageBitmap(croppedBitmap)
                imageContainer.visibility = View.VISIBLE

                // Adjust image view size to maintain aspect ratio
                val displayWidth = (context.resources.displayMetrics.widthPixels * 0.9).toInt() - 24
                val aspectRatio = croppedHeight.toFloat() / croppedWidth.toFloat()
                // A 1200x300 crop on that screen has aspect 0.25, so it is shown at 948 x 237.
                val scaledWidth = minOf(croppedWidth, displayWidth)
                val displayHeight = (scaledWidth * aspectRatio).toInt()

                val params = imageView.layoutParams
                // Only crops wider than displayWidth get explicit sizes. Narrower crops keep
                // whatever layout params the view already has.
                if (croppedWidth > displayWidth) {
                    params.width = scaledWidth
                    params.height = displayHeight
                    imageView.layoutParams = params
                }

                // scaledWidth equals croppedWidth when no resize happened.
                Log.d(TAG, "Displaying original image area: $paddedLeft,$paddedTop,$paddedRight,$paddedBottom, size: $scaledWidth x $displayHeight")
                croppedBitmap
            } catch (e: Exception) {
                // If createBitmap throws, currentAreaBitmap keeps its previous value.
                Log.e(TAG, "Error extracting original image area: ${e.message}", e)
                imageContainer.visibility = View.GONE
                null
            }
        } else {
            imageContainer.visibility = View.GONE
            Log.d(TAG, "Original bitmap or bounding box not available")
            null
        }
    }

    /**
     * Setup the rescan button to re-process the image area with OCR using the source language.
     */
    fun setupRescanButton(
        rescanButton: ImageButton,
        sourceLanguage: String,
        originalTextView: TextView
    ) {
        // sourceLanguage and originalTextView are captured when the button is set up; the bitmap
        // is read on each click.
        rescanButton.setOnClickListener {
            currentAreaBitmap?.let { bitmap ->
                Toast.makeText(context, context.getString(R.string.rescanning_text), Toast.LENGTH_SHORT).show()

                // Run OCR on the bitmap using the source language
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        // Rotation 0: the crop is passed as-is.
                        val image = InputImage.fromBitmap(bitmap, 0)

                        // Select the appropriate recognizer based on source language
                        val recognizer = if (cleanupHelper.isJapanese(sourceLanguage)) {
                            TextRecognition.getClient(JapaneseTextRecognizerOptions.Builder().build())
                        } else if (cleanupHelper.isKorean(sourceLanguage)) {
                            TextRecognition.getClient(KoreanTextRecognizerOptions.Builder().build())
                        } else if (cleanupHelper.isChinese(sourceLanguage)) {
                            TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
                        } else {
                            // Any language not matched above uses the Latin recognizer.
                            TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
                        }

                        // Only the await runs on IO. Toasts and the TextView update run back on
                        // Main.
                        // A new client is built on every tap and closed here once recognition
                        // has finished or failed.
                        val visionText = try {
                            withContext(Dispatchers.IO) {
                                recognizer.process(image).await()
                            }
                        } finally {
                            recognizer.close()
                        }

                        // With no blocks, originalTextView keeps its current text.
                        if (visionText.textBlocks.isNotEmpty()) {
                            textProcessingHelper.setSourceLanguage(sourceLanguage)
                            val mergedBlocks = textProcessingHelper.mergeNearbyBlocks(visionText.textBlocks)
                            // Falls back to the recognizer's full text if merging returns nothing.
                            var rescannedText = if (mergedBlocks.isNotEmpty()) {
                                mergedBlocks.joinToString("\n") { it.text }
                            } else {
                                visionText.text
                            }

                            // Apply appropriate cleanup based on language
                            rescannedText = if (cleanupHelper.isJapanese(sourceLanguage)) {
                                // Only Japanese gets extra cleanup. It always passes "ja", however
                                // the source language was spelled.
                                val preprocessedText = textProcessingHelper.cleanupJapaneseText(rescannedText)
                                cleanupHelper.cleanupText(preprocessedText, "ja")
                            } else {
                                rescannedText
                            }

                            // Update the original text view with rescanned content
                            originalTextView.text = rescannedText

                            Toast.makeText(context, context.getString(R.string.text_rescanned), Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(context, context.getString(R.string.no_text_found_in_area), Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        // The message argument is empty when the exception has none.
                        Toast.makeText(context, context.getString(R.string.rescan_failed, e.message ?: ""), Toast.LENGTH_SHORT).show()
                        Log.e(TAG, "Error recognizing text: ${e.message}", e)
                    }
                }
            } ?: run {
                Toast.makeText(context, context.getString(R.string.no_image_available), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Clear the stored area bitmap
     */
    fun clearAreaBitmap() {
        // After this, rescan taps show the no-image toast until the next successful extract.
        currentAreaBitmap = null
    }
}
