/*
 * Hides the UI by setting showUI to false while the list reports a drag; nothing here shows it
 * again.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

suspend fun CoroutineScope.hideUiIfDragged(isListDragged: State<Boolean>, showUI: MutableState<Boolean>) {
    if (isListDragged.value) {
        showUI.value = false
    }
}
