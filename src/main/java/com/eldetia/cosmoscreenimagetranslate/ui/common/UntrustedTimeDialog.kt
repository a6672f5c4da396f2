/*
 * Shows the untrusted-time notice as an alert dialog and leaves both outcomes to the caller: the
 * confirm button calls onOpenSettings and Cancel calls onDismiss.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.eldetia.cosmoscreenimagetranslate.R

/** Timed access can't be checked while the device time is untrusted; offers the date settings. */
@Composable
fun UntrustedTimeDialog(
    onDismiss: () -> Unit,
    onOpenSettings: () -> Unit
) {
    // A tap outside the dialog or the back button also calls onDismiss, so the caller gets the
    // same call as for Cancel.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = { Icon(Icons.Filled.Schedule, contentDescription = null) },
        title = { Text(stringResource(R.string.untrusted_time_title)) },
        text = { Text(stringResource(R.string.untrusted_time_message)) },
        confirmButton = {
            TextButton(onClick = onOpenSettings) { Text(stringResource(R.string.open_date_settings)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        }
    )
}
