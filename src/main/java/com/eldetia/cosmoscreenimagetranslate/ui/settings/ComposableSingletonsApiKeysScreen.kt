/*
 * Holds fixed composable lambdas for the API keys screen as vals of an object, so each lambda is
 * created once and the same instance is reused on every recomposition. Five of them take a
 * ColumnScope receiver and can only be invoked inside a column scope; the other four take no
 * receiver and fit anywhere. Every text is resolved with stringResource during composition, so it
 * follows the current locale. Both icons pass a null content description, so accessibility
 * services treat them as decorative.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Key
import androidx.compose.ui.text.font.FontWeight

/** Static composable content shared by the API keys screen. */
object ComposableSingletonsApiKeysScreen {
    /**
     * Stacks a semi-bold labelMedium line, a 4 dp gap and a 14 dp arrow vertically inside the
     * caller's column. The arrow is auto-mirrored, so it flips in right-to-left layouts.
     */
    val useOwnApiSettingsContent: (@Composable ColumnScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.use_own_api_settings),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium
        )
        Spacer(Modifier.height(4.dp))
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(14.dp)
        )
    }
    /**
     * Only the weight is set here; size and color come from the surrounding text style.
     */
    val apiKeysTitleLabel: (@Composable ColumnScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.api_keys_title),
            fontWeight = FontWeight.SemiBold
        )
    }
    val screenSubtitleLabel: (@Composable ColumnScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.api_keys_screen_subtitle),
            fontWeight = FontWeight.SemiBold
        )
    }
    val dialogSubtitle: (@Composable ColumnScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.api_keys_info_text)
        )
    }
    /**
     * Carries no styling of its own, so color and typography come from whatever composable invokes
     * it.
     */
    val saveButtonLabel: (@Composable ColumnScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.api_keys_save)
        )
    }
    val footerContent: (@Composable (() -> Unit)) = {
        Text(
            text = stringResource(R.string.api_keys_secure_storage)
        )
    }
    /**
     * A fixed 20 dp key icon, tinted by the caller's content color.
     */
    val iconContent: (@Composable (() -> Unit)) = {
        Icon(
            imageVector = Icons.Filled.Key,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }
    /**
     * Plain hint text with no receiver, so it can fill a slot such as a text field's placeholder.
     */
    val apiKeyHintContent: (@Composable (() -> Unit)) = {
        Text(
            text = stringResource(R.string.api_keys_screen_hint)
        )
    }
    val apiKeyTitleContent: (@Composable (() -> Unit)) = {
        Text(
            text = stringResource(R.string.api_keys_screen_title)
        )
    }
}
