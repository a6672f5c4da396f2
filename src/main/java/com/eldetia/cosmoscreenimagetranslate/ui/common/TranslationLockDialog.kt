/*
 * Shows the premium lock as a Material alert dialog whose three buttons pass the choice back
 * through the three callbacks; nothing is decided here.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.eldetia.cosmoscreenimagetranslate.R

/** Tells that the translation tools are premium: watch a rewarded ad for a timed trial, or upgrade. */
@Composable
fun TranslationLockDialog(
    onDismiss: () -> Unit,
    onWatchAd: () -> Unit,
    onUpgrade: () -> Unit
) {
    // A tap outside the dialog or the back button calls onDismiss, the same callback as Cancel.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = { Icon(Icons.Filled.Lock, contentDescription = null) },
        title = { Text(stringResource(R.string.translation_lock_title)) },
        text = { Text(stringResource(R.string.translation_lock_message)) },
        confirmButton = {
            TextButton(onClick = onUpgrade) { Text(stringResource(R.string.go_premium)) }
        },
        dismissButton = {
            Row {
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
                // Cancel and Watch ad share the dismiss slot in one Row, so Upgrade stays alone in
                // the confirm slot.
                TextButton(onClick = onWatchAd) { Text(stringResource(R.string.watch_ad)) }
            }
        }
    )
}
