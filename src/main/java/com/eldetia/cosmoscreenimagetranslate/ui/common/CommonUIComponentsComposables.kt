package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.eldetia.cosmoscreenimagetranslate.R

// Shared composable lambdas; each one skips its content when the composer reports nothing changed.
object CommonUIComponentsComposables {

    /**
     * Shows the same string resource with the same arguments as secondaryTextBlock. The two differ
     * only in their identity.
     */
    val primaryTextBlock: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_cancel))
    }

    /**
     * Kept as its own instance, so it can stay distinct from primaryTextBlock even though its
     * content is the same.
     */
    val secondaryTextBlock: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_cancel))
    }

    val tertiaryTextBlock: @Composable RowScope.() -> Unit = {
        // Uses resource action_ok, the same one translationLabel in
        // TranslationUIComponentsComposables shows.
        Text(stringResource(R.string.action_ok))
    }
}
