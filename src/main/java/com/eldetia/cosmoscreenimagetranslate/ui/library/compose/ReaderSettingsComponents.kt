/*
 * Builds the reader settings sheet content, along with a few text slots. ReaderSettingsContent
 * holds no state: its FilterChips show the current reading mode, scale type and, in horizontal
 * mode only, direction, and each click goes to the matching callback while the caller keeps the
 * values. Each optional switch appears only when both its value and its callback are non-null.
 * SettingsSwitchRow lays out each switch as a title, an optional subtitle and a Switch. The label
 * properties at the top use the same pattern as the reader component files: a getter returns a
 * lambda that renders one Text.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.ui.library.ReadingDirection
import com.eldetia.cosmoscreenimagetranslate.ui.library.ReadingMode
import com.eldetia.cosmoscreenimagetranslate.ui.library.ScaleType

/**
 * Each getter wraps a render function as a composable slot whose text comes from the named string
 * resource.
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

@Composable
internal fun renderSliderLabel() {
  Text(text = stringResource(R.string.menubar))
}

internal val horizontalText: @Composable () -> Unit
  get() { return { renderHorizontalText() } }

@Composable
internal fun renderHorizontalText() {
  // This label is a literal English string, not a string resource.
  Text(text = "Horizontal")
}

internal val settingsLabelE: @Composable () -> Unit
  get() { return { renderSettingsLabelE() } }

@Composable
internal fun renderSettingsLabelE() {
  Text(text = stringResource(R.string.ui_photo))
}

@Composable
fun ReaderSettingsContent(
    mode: ReadingMode,
    onModeChange: (ReadingMode) -> Unit,
    direction: ReadingDirection,
    onDirectionChange: (ReadingDirection) -> Unit,
    type: ScaleType,
    onTypeChange: (ScaleType) -> Unit,
    blueLightFilter: Boolean? = null,
    onBlueLightFilterChange: ((Boolean) -> Unit)? = null,
    dualPageSpread: Boolean? = null,
    onDualPageSpreadChange: ((Boolean) -> Unit)? = null,
    highQualityRendering: Boolean? = null,
    onHighQualityRenderingChange: ((Boolean) -> Unit)? = null
) {
    // verticalScroll lets the content scroll inside the sheet when the rows are taller than the
    // space available.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Reader mode (Horizontal / Long strip)
        Text(stringResource(R.string.reader_setting_reading_mode), style = MaterialTheme.typography.labelLarge)
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Clicking the chip that is already selected still calls onModeChange with the same
            // value.
            FilterChip(
                selected = mode == ReadingMode.HORIZONTAL,
                onClick = { onModeChange(ReadingMode.HORIZONTAL) },
                label = { Text(stringResource(R.string.reader_setting_horizontal)) }
            )
            // This label is literal text, unlike the resource-based Horizontal label beside it.
            FilterChip(
                selected = mode == ReadingMode.LONG_STRIP,
                onClick = { onModeChange(ReadingMode.LONG_STRIP) },
                label = { Text("Long strip") }
            )
        }

        // Reading direction - only visible for horizontal reading mode
        if (mode == ReadingMode.HORIZONTAL) {
            // Direction and spreads appear only for HORIZONTAL, matching ReaderScreen, where they
            // affect only the pager.
            Text(stringResource(R.string.setting_direction), style = MaterialTheme.typography.labelLarge)
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The two chips together act as a radio choice: only the one equal to direction
                // shows as selected.
                FilterChip(
                    selected = direction == ReadingDirection.LTR,
                    onClick = { onDirectionChange(ReadingDirection.LTR) },
                    label = { Text(stringResource(R.string.reader_setting_reading_direction_ltr)) }
                )
                FilterChip(
                    selected = direction == ReadingDirection.RTL,
                    onClick = { onDirectionChange(ReadingDirection.RTL) },
                    label = { Text(stringResource(R.string.reader_setting_reading_direction_rtl)) }
                )
            }

            // Advanced horizontal controls
            if (dualPageSpread != null && onDualPageSpreadChange != null) {
                // This row appears only when both the value and the callback are supplied; with
                // the default nulls it is hidden.
                SettingsSwitchRow(
                    title = "Dual Page Spread",
                    checked = dualPageSpread,
                    onCheckedChange = onDualPageSpreadChange
                )
            }
        }

        // Scaling type (Fit Screen / Fit Width)
        Text("Scale type", style = MaterialTheme.typography.labelLarge)
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A ScaleType other than these two leaves both chips unselected.
            FilterChip(
                selected = type == ScaleType.FIT_SCREEN,
                onClick = { onTypeChange(ScaleType.FIT_SCREEN) },
                label = { Text("Fit screen") }
            )
            FilterChip(
                selected = type == ScaleType.FIT_WIDTH,
                onClick = { onTypeChange(ScaleType.FIT_WIDTH) },
                label = { Text("Fit width") }
            )
        }

        // Advanced image-style toggles
        if (blueLightFilter != null && onBlueLightFilterChange != null) {
            // ReaderScreen passes both arguments, so there the row always appears; its value
            // drives the tint overlay.
            SettingsSwitchRow(
                title = "Blue Light Filter",
                checked = blueLightFilter,
                onCheckedChange = onBlueLightFilterChange
            )
        }
        if (highQualityRendering != null && onHighQualityRenderingChange != null) {
            // In ReaderScreen this maps to setUse32BitColor, which switches loadReaderPage between
            // ARGB_8888 and RGB_565.
            SettingsSwitchRow(
                title = "High-Quality Rendering",
                subtitle = "Use 32-bit color (uses more RAM)",
                checked = highQualityRendering,
                onCheckedChange = onHighQualityRenderingChange
            )
        }
    }
}

@Composable
private fun SettingsSwitchRow(
    title: String,
    subtitle: String? = null,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // SpaceBetween together with the weighted column keeps the Switch at the end of the row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets long titles wrap instead of pushing the switch out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.labelLarge)
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        // checked comes from the caller, so the switch only moves once the caller passes the new
        // value back.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}
