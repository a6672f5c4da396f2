package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

// Shared composable lambdas of the quota dialogs.
object QuotaDialogsComposables {

    /**
     * Row slot that draws an icon, an 8 dp spacer and a label in that order.
     */
    private val quotaPremiumIcon: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.WorkspacePremium, null)
        Spacer(Modifier.width(8.dp))
        Text(stringResource(2132017599))
    }

    private val quotaActionLabel: @Composable RowScope.() -> Unit = { Text(stringResource(2132017803)) }

    /**
     * Same icon, spacer and label layout as quotaPremiumIcon, with the settings icon and resource
     * 2132018015 instead.
     */
    private val quotaErrorIcon: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Settings, null)
        Spacer(Modifier.width(8.dp))
        Text(stringResource(2132018015))
    }

    // Shows resource 2132017181, the same as the other cancel labels.
    private val quotaCancelLabel: @Composable RowScope.() -> Unit = { Text(stringResource(2132017181)) }

    // A 40 dp icon tinted with the error color.
    private val quotaIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Warning, null, Modifier.size(40.dp), MaterialTheme.colorScheme.error)
    }

    // Title and body are both centered. They differ only in style.
    private val quotaPremiumTitle: @Composable () -> Unit = {
        Text(stringResource(2132018210), textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineSmall)
    }

    private val quotaBody: @Composable () -> Unit = {
        Text(stringResource(2132018209), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
    }

    /**
     * Accessors return the same instances on every call.
     */
    fun quotaPremiumTitleProvider(): @Composable () -> Unit = quotaPremiumTitle

    fun quotaPremiumIconProvider(): @Composable RowScope.() -> Unit = quotaPremiumIcon

    fun quotaIconProvider(): @Composable () -> Unit = quotaIcon

    fun quotaBodyProvider(): @Composable () -> Unit = quotaBody

    fun quotaErrorIconProvider(): @Composable RowScope.() -> Unit = quotaErrorIcon

    fun quotaActionLabelProvider(): @Composable RowScope.() -> Unit = quotaActionLabel

    fun quotaCancelLabelProvider(): @Composable RowScope.() -> Unit = quotaCancelLabel
}
