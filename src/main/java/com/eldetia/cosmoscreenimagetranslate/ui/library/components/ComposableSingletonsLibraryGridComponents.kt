package com.eldetia.cosmoscreenimagetranslate.ui.library.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsLibraryGridComponents {

    /**
     * The selection mark of a grid item: a decorative check icon tinted onPrimary, padded 8.dp.
     */
    internal val selectionCheckIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.CheckCircle, null, Modifier.padding(8.dp), MaterialTheme.colorScheme.onPrimary)
    }
}
