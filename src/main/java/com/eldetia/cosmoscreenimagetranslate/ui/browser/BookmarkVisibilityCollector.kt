/*
 * Shows the bookmark button only when the collected value allows it and reader mode is off, with
 * reader mode read at emission time.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

class BookmarkVisibilityCollector(private val getFragmentWebviewTranslateFragment: WebviewTranslateFragment) : FlowCollector<Boolean> {
    override suspend fun emit(isAllowed: Boolean) {
        getFragmentWebviewTranslateFragment.binding.bookmarkButton.visibility = if (isAllowed && !getFragmentWebviewTranslateFragment.isReaderModeActive) View.VISIBLE else View.GONE
    }
}
