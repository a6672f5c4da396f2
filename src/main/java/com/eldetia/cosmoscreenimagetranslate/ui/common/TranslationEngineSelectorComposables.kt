package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.R

// Shared composable lambdas; each one skips its content when the composer reports nothing changed.
object TranslationEngineSelectorComposables {

    /**
     * The row uses the same layout as infoRow in LanguageSelectionSheetComposables, with 10 dp
     * padding, a 16 dp icon and an 8 dp spacer.
     */
    private val engineSelectorRow: @Composable () -> Unit = {
        // Row layout holding an icon, a spacer and a label.
        Row(modifier = Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Outlined.Info,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Label colour onSurfaceVariant and Medium weight set this row apart from infoRow.
            Text(
                text = stringResource(R.string.engine_selector_info),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    /**
     * Unlike the rows, text comes first here, then a 4 dp spacer and a trailing 14 dp icon.
     */
    private val engineSelectorTitle: @Composable RowScope.() -> Unit = {
        // Text and icon both use the primary colour, so they change together.
        Text(
            text = stringResource(R.string.engine_selector_title),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall
        )
        Spacer(modifier = Modifier.width(4.dp))
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    fun engineSelectorRowProvider(): @Composable () -> Unit = engineSelectorRow

    fun engineSelectorTitleProvider(): @Composable RowScope.() -> Unit = engineSelectorTitle
}
