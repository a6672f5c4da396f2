/*
 * Restyles the fragment's bookmark controls on each collected bookmark state, choosing the icon
 * tint and button label from that Boolean; it reads the fragment's context and binding on every
 * emission, so it should collect only while the view exists.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import android.util.TypedValue

import androidx.core.content.ContextCompat

import com.eldetia.cosmoscreenimagetranslate.R

import kotlinx.coroutines.flow.FlowCollector

class BookmarkStateCollector(private val webviewTranslateFragment: WebviewTranslateFragment) : FlowCollector<Boolean> {
    override suspend fun emit(isBookmarked: Boolean) {
        val color = if (isBookmarked) {
            ContextCompat.getColor(webviewTranslateFragment.requireContext(), R.color.yellow_star)
        } else {
            // Unbookmarked icons take the theme's colorOnSurface, resolved anew on each emission.
            val typedValue = TypedValue()
            webviewTranslateFragment.requireContext().theme.resolveAttribute(R.attr.colorOnSurface, typedValue, true)
            typedValue.data
        }
        
        webviewTranslateFragment.binding.bookmarkIcon.setColorFilter(color)
        webviewTranslateFragment.binding.bookmarkButton.setIconResource(R.drawable.ic_star_outline)
        webviewTranslateFragment.binding.bookmarkButton.text = if (isBookmarked) "BOOKMARKED" else "BOOKMARK"
    }
}
