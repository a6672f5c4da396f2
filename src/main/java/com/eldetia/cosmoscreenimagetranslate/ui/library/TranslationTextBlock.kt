/*
 * One text region on a page: source text, mutable translation, pixel rectangle, image name and
 * optional preview bitmap.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.graphics.Bitmap
import android.graphics.Rect

data class TranslationTextBlock(
    val text: String,
    var translatedText: String,
    val boundingBox: Rect,
    var imageName: String = "",
    val originalPreview: Bitmap? = null
)
