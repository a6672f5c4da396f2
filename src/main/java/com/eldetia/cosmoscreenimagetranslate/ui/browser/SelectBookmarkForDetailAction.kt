/*
 * Callback that writes the captured bookmark into the shared MutableState as the bookmark selected
 * for detail. Invoking it again simply overwrites whatever bookmark was stored before.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import androidx.compose.runtime.MutableState
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity

internal class SelectBookmarkForDetailAction(
    private val bookmark: MangaEntity,
    private val selectedBookmarkForDetailDelegate: MutableState<MangaEntity?>,
) : () -> Unit {
  override fun invoke() {
    selectedBookmarkForDetailDelegate.value = bookmark
  }
}
