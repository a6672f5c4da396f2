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
import com.eldetia.cosmoscreenimagetranslate.R

// Shared composable lambdas of the quota dialogs.
object QuotaDialogsComposables {

    /**
     * Row slot that draws an icon, an 8 dp spacer and a label in that order.
     */
    private val quotaPremiumIcon: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.WorkspacePremium, null)
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.go_premium))
    }

    private val quotaActionLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.quota_watch_ad)) }

    /**
     * Same icon, spacer and label layout as quotaPremiumIcon, with the settings icon and
     * R.string.quota_use_own_api_key instead.
     */
    private val quotaErrorIcon: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Settings, null)
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.quota_use_own_api_key))
    }

    // Shows R.string.action_cancel, the same as the other cancel labels.
    private val quotaCancelLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_cancel)) }

    // A 40 dp icon tinted with the error color.
    private val quotaIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Warning, null, Modifier.size(40.dp), MaterialTheme.colorScheme.error)
    }

    // Title and body are both centered. They differ only in style.
    private val quotaPremiumTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.quota_limit_title), textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineSmall)
    }

    private val quotaBody: @Composable () -> Unit = {
        Text(stringResource(R.string.quota_limit_message), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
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
