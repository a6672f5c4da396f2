/*
 * Holds three reusable composable column-content lambdas, each rendering one string resource as
 * Text: the active-status description in the theme's primary color, and the free-status
 * description and the app name with default styling.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.premium

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.eldetia.cosmoscreenimagetranslate.R

internal val activeStatusDescriptionText: @Composable ColumnScope.() -> Unit = { Text(stringResource(R.string.alert_status_active_desc), color = MaterialTheme.colorScheme.primary) }

internal val freeStatusDescriptionText: @Composable ColumnScope.() -> Unit = { Text(stringResource(R.string.alert_status_free_desc)) }

internal val appNameText: @Composable ColumnScope.() -> Unit = { Text(stringResource(R.string.app_name)) }
