/*
 * Provides small composable slots for the reader's icons and labels. Each property getter returns
 * a lambda that calls one render function, and that function draws a single Material icon or a
 * single Text taken from a string resource. Callers pass these properties wherever a slot is
 * expected; for example, ReaderScreen passes skipPreviousIcon and skipNextIcon as IconButton
 * content. The RowScope-typed slots can only be invoked inside a Row-like scope. Nothing here
 * holds state, and the strings are resolved on each composition.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.eldetia.cosmoscreenimagetranslate.R
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal val skipPreviousIcon: @Composable () -> Unit
  get() { return { renderSkipPreviousIcon() } }

@Composable
private fun renderSkipPreviousIcon() {
  // Screen readers announce R.string.mph_auto_play for this icon, not a skip label.
  Icon(imageVector = Icons.Filled.SkipPrevious, contentDescription = stringResource(R.string.mph_auto_play))
}

internal val skipNextIcon: @Composable () -> Unit
  get() { return { renderSkipNextIcon() } }

@Composable
private fun renderSkipNextIcon() {
  // The content description comes from R.string.loading.
  Icon(imageVector = Icons.Filled.SkipNext, contentDescription = stringResource(R.string.loading))
}

internal val keyboardArrowUpIcon: @Composable () -> Unit
  get() { return { renderKeyboardArrowUpIcon() } }

@Composable
private fun renderKeyboardArrowUpIcon() {
  // The size is set to 32 dp, which is larger than Material3's default 24 dp icon size.
  Icon(imageVector = Icons.Filled.KeyboardArrowUp, contentDescription = stringResource(R.string.mph_auto_play), modifier = Modifier.size(32.dp))
}

/**
 * The RowScope receiver only limits where this slot can be invoked. The body never reads it.
 */
internal val labelText: @Composable RowScope.() -> Unit
  get() { return { renderLabelText() } }

@Composable
private fun RowScope.renderLabelText() {
  Text(text = stringResource(R.string.warning_check_wording))
}

internal val bodyText: @Composable RowScope.() -> Unit
  get() { return { renderBodyText() } }

@Composable
private fun RowScope.renderBodyText() {
  Text(text = stringResource(R.string.confirm_settings))
}

internal val caption: @Composable RowScope.() -> Unit
  get() { return { renderCaption() } }

@Composable
private fun RowScope.renderCaption() {
  Text(text = stringResource(R.string.warning_mechanics_desc))
}

internal val dimmedText: @Composable RowScope.() -> Unit
  get() { return { renderDimmedText() } }

// Text drawn with the color at 60% alpha
@Composable
internal fun RowScope.renderDimmedText() {
  // White is fixed here and not taken from MaterialTheme, so the text only contrasts on dark
  // surfaces.
  Text(text = stringResource(R.string.ui_desc), color = Color.White.copy(alpha = 0.6f))
}

internal val largeIcon: @Composable () -> Unit
  get() { return { renderLargeIcon() } }

@Composable
internal fun renderLargeIcon() {
  // This is the same 32 dp size as the up arrow; the content description reuses R.string.loading.
  Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = stringResource(R.string.loading), modifier = Modifier.size(32.dp))
}
