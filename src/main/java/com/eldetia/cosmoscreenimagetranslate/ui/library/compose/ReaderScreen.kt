package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.eldetia.cosmoscreenimagetranslate.R
import unnamed.g41
import unnamed.o18
import unnamed.vo8

/**
 * Runs with a vo8 receiver but ignores it. The text comes from hp_auto_feet, whatever the property
 * name suggests.
 */
internal val labelContent: @Composable vo8.() -> Unit
  get() { return { renderSubtitleText() } }

@Composable
private fun vo8.renderSubtitleText() {
  Text(text = stringResource(R.string.hp_auto_feet))
}

internal val screenIcon: @Composable () -> Unit
  get() { return { renderScreenIcon() } }

@Composable
internal fun renderScreenIcon() {
  Icon(imageVector = g41.t(), contentDescription = stringResource(R.string.ui_title))
}

/**
 * A new lambda is built on every read, as with the other slot getters.
 */
internal val iconContent: @Composable () -> Unit
  get() { return { renderBackIcon() } }

@Composable
private fun renderBackIcon() {
  Icon(imageVector = o18.j(), contentDescription = stringResource(R.string.privacy_policy))
}

internal val caption2: @Composable () -> Unit
  get() { return { renderCaption2() } }

/**
 * Internal, so it can be called directly without the caption2 slot.
 */
@Composable
internal fun renderCaption2() {
  Text(text = stringResource(R.string.warning_action_desc))
}
