package com.eldetia.cosmoscreenimagetranslate.ui.library.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsLibraryFilterSheet {

    /**
     * The RowScope receiver is never read; it only limits the slot to button content.
     */
    internal val lambda1956833596: @Composable RowScope.() -> Unit = {
        Text(stringResource(2132017188))
    }

    internal val lambda1470820135: @Composable () -> Unit = {
        Icon(Icons.Filled.FilterList, stringResource(2132017200), tint = MaterialTheme.colorScheme.primary)
    }

    internal val lambda941441123: @Composable () -> Unit = {
        Icon(Icons.Filled.Delete, stringResource(2132017192), tint = MaterialTheme.colorScheme.error)
    }

    /**
     * Same string id as the icon description in lambda941441123, so both follow one resource.
     */
    internal val lambda1156960247: @Composable RowScope.() -> Unit = {
        Text(stringResource(2132017192))
    }

    /**
     * Id 2132017181 is shared with lambda177128083 and lambda679208162; editing that resource
     * changes all three labels.
     */
    internal val lambda277417624: @Composable RowScope.() -> Unit = {
        Text(stringResource(2132017181))
    }

    internal val lambda29894627: @Composable () -> Unit = {
        Text(stringResource(2132018086))
    }

    internal val lambda837412612: @Composable RowScope.() -> Unit = {
        Text(stringResource(2132018135))
    }

    internal val lambda177128083: @Composable RowScope.() -> Unit = {
        Text(stringResource(2132017181))
    }

    /**
     * contentDescription is null here, unlike the other icons in this object.
     */
    internal val lambda1327947543: @Composable () -> Unit = {
        Icon(Icons.Filled.Folder, null, tint = MaterialTheme.colorScheme.primary)
    }

    internal val lambda2029882136: @Composable () -> Unit = {
        Text(
            stringResource(2132017204),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
    }

    /**
     * Horizontally centered column holding a title, a 12-unit gap and a message below it.
     */
    internal val lambda1563150567: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(2132017202), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(12.dp))
            Text(
                stringResource(2132017203),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }

    internal val lambda890486831: @Composable RowScope.() -> Unit = {
        Text(stringResource(2132017194))
    }

    internal val lambda679208162: @Composable RowScope.() -> Unit = {
        Text(stringResource(2132017181))
    }

    internal val lambda775223491: @Composable () -> Unit = {
        Text(stringResource(2132017892))
    }
}
