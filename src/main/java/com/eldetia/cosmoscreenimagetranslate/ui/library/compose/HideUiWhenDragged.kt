/*
 * Hides the UI while the pager is dragged and never sets it back to shown.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal fun hideUiWhenDragged(isPagerDragged: State<Boolean>, showUi: MutableState<Boolean>) {
    if (readPagerDragged(isPagerDragged)) {
        setShowUiState(showUi, false)
    }
}
