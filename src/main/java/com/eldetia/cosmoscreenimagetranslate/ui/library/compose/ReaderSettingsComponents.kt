package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.eldetia.cosmoscreenimagetranslate.R

/**
 * The label is looked up only when the slot is composed, not when the property is read. Each read
 * returns a new lambda.
 */
internal val settingsLabelD: @Composable () -> Unit
  get() { return { renderSettingsLabelD() } }

@Composable
private fun renderSettingsLabelD() {
  Text(text = stringResource(R.string.cancel))
}

internal val settingsLabelC: @Composable () -> Unit
  get() { return { renderSettingsLabelC() } }

@Composable
private fun renderSettingsLabelC() {
  Text(text = stringResource(R.string.cd_more))
}

internal val settingsLabelB: @Composable () -> Unit
  get() { return { renderSettingsLabelB() } }

@Composable
private fun renderSettingsLabelB() {
  Text(text = stringResource(R.string.verification_title))
}

internal val sliderLabel: @Composable () -> Unit
  get() { return { renderSliderLabel() } }

/**
 * Internal, like renderHorizontalText and renderSettingsLabelE, so it can be composed directly
 * without its slot property.
 */
@Composable
internal fun renderSliderLabel() {
  Text(text = stringResource(R.string.menubar))
}

internal val horizontalText: @Composable () -> Unit
  get() { return { renderHorizontalText() } }

@Composable
internal fun renderHorizontalText() {
  // This is a literal, not a string resource, so the label is the same in every locale.
  Text(text = "Horizontal")
}

internal val settingsLabelE: @Composable () -> Unit
  get() { return { renderSettingsLabelE() } }

@Composable
internal fun renderSettingsLabelE() {
  Text(text = stringResource(R.string.ui_photo))
}
