/*
 * Bridges PixelCopy's callback into a suspended coroutine by resuming the given continuation once
 * the copy finishes.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import android.view.PixelCopy

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

// PixelCopy listener implementation
class PixelCopyFinishedListener(private val continuation: CancellableContinuation<Boolean>) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        // Any result other than SUCCESS resumes with false.
        continuation.resume(copyResult == PixelCopy.SUCCESS)
    }
}
