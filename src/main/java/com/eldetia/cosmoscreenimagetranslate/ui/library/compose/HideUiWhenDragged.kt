package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import unnamed.bh9
import unnamed.y67

/**
 * Only ever hides the UI; when no drag is active the state is left unchanged.
 */
internal fun hideUiWhenDragged(isPagerDragged: bh9, showUi: y67) {
    if (readPagerDragged(isPagerDragged)) {
        setShowUiState(showUi, false)
    }
}
