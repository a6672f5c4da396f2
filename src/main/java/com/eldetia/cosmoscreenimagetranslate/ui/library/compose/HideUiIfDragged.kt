package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import kotlinx.coroutines.CoroutineScope
import unnamed.bh9
import unnamed.y67

suspend fun CoroutineScope.hideUiIfDragged(isListDragged: bh9<Boolean>, showUI: y67<Boolean>) {
    // This only hides the UI and never shows it again.
    if (isListDragged.value) {
        showUI.value = false
    }
}
