/*
 * No-argument callback that hands the captured bookmark's url to onBrowse each time it is invoked.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity

internal class BrowseBookmarkAction(
    private val onBrowse: (String) -> Unit,
    private val bookmark: MangaEntity,
) : () -> Unit {
  override fun invoke() {
    onBrowse.invoke(bookmark.url)
  }
}
