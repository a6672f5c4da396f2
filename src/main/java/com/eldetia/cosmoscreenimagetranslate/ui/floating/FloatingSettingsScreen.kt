/*
 * Lays out a full-screen dimmed box holding a scrollable card of controls. Each control shows the
 * value it is given and reports edits through its callback, and the screen keeps no state of its
 * own. Choice lists use ChipRow, which reports the position of the tapped chip, so the caller's
 * lambda turns that index into an enum entry or an interval. The resolution and expansion sliders
 * round or scale their values before they are shown or sent.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.floating

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.ui.batch.ImagePreprocessingMode
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import kotlin.math.roundToInt

/**
 * The settings overlay of the floating button. Every change is reported at once; a tap on the
 * dimmed area or on close dismisses it.
 */
@Composable
fun FloatingSettingsScreen(
    selectedMode: ImagePreprocessingMode,
    onModeSelected: (ImagePreprocessingMode) -> Unit,
    showProgressiveUpdates: Boolean,
    onShowProgressiveUpdatesChanged: (Boolean) -> Unit,
    textAreaThresholdPercentage: Int,
    onTextAreaThresholdPercentageChange: (Int) -> Unit,
    batchSize: Int,
    onBatchSizeChange: (Int) -> Unit,
    resolutionScale: Float,
    onResolutionScaleChange: (Float) -> Unit,
    renderingMode: OverlayRenderingMode,
    onRenderingModeChange: (OverlayRenderingMode) -> Unit,
    expansionFactor: Float,
    onExpansionFactorChange: (Float) -> Unit,
    autoCaptureInterval: Int,
    onAutoCaptureIntervalSelected: (Int) -> Unit,
    onShowCaptureClick: () -> Unit,
    onResetViewClick: () -> Unit
) {
    // The background tap has no ripple, because indication is null, and it calls onResetViewClick,
    // the same callback as the close button.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onResetViewClick() },
        contentAlignment = Alignment.Center
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                // Taps on the card must not reach the dismissing background.
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
            shape = RoundedCornerShape(20.dp)
        ) {
            // The column scrolls, so every control stays reachable when the card is taller than
            // the screen.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(stringResource(R.string.settings), style = MaterialTheme.typography.titleLarge)

                Text(stringResource(R.string.image_preprocessing), style = MaterialTheme.typography.labelLarge)
                // The three labels must stay in ImagePreprocessingMode's entry order, because the
                // chip index is both compared with selectedMode.ordinal and used to look up
                // entries.
                ChipRow(
                    listOf(
                        stringResource(R.string.preprocessing_general),
                        stringResource(R.string.preprocessing_manga),
                        stringResource(R.string.preprocessing_comic)
                    ),
                    selectedMode.ordinal
                ) { onModeSelected(ImagePreprocessingMode.entries[it]) }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.floating_settings_progressive), modifier = Modifier.weight(1f))
                    Switch(checked = showProgressiveUpdates, onCheckedChange = onShowProgressiveUpdatesChanged)
                }

                // The threshold slider is continuous from 100 to 5000, and each drag value is
                // rounded to an Int, so 1234.6 is sent as 1235.
                Text(stringResource(R.string.floating_settings_text_area_threshold, textAreaThresholdPercentage))
                Slider(
                    value = textAreaThresholdPercentage.toFloat(),
                    onValueChange = { onTextAreaThresholdPercentageChange(it.roundToInt()) },
                    valueRange = 100f..5000f
                )

                Text(stringResource(R.string.floating_settings_batch_size, batchSize))
                // On a range of 1 to 20, steps = 18 gives 20 stops, one for each whole number, so
                // roundToInt only removes float noise.
                Slider(
                    value = batchSize.toFloat(),
                    onValueChange = { onBatchSizeChange(it.roundToInt()) },
                    valueRange = 1f..20f,
                    steps = 18
                )

                Text(stringResource(R.string.floating_settings_resolution, resolutionScale.roundToInt()))
                // The thumb is clamped into 1024..4096 even if the stored scale lies outside it,
                // while the label above shows the raw value. Output snaps to multiples of 256: a
                // drag to 1500 gives 1500 / 256 ≈ 5.86, which rounds to 6 and is sent as 1536.
                Slider(
                    value = resolutionScale.coerceIn(1024f, 4096f),
                    onValueChange = { onResolutionScaleChange(((it / 256f).roundToInt() * 256).toFloat()) },
                    valueRange = 1024f..4096f
                )

                Text(stringResource(R.string.overlay_rendering), style = MaterialTheme.typography.labelLarge)
                // The labels come from OverlayRenderingMode.entries in order, so the chip index
                // maps straight back to its entry.
                ChipRow(OverlayRenderingMode.entries.map { it.displayName }, renderingMode.ordinal) {
                    onRenderingModeChange(OverlayRenderingMode.entries[it])
                }
                // The expansion slider appears only in EXPAND mode. Its range of 0 to 0.2 with 19
                // steps gives 21 stops 0.01 apart, and the label shows the factor as a percentage,
                // so 0.05 reads as 5.
                if (renderingMode == OverlayRenderingMode.EXPAND) {
                    Text(stringResource(R.string.expansion_factor, (expansionFactor * 100f).toInt()))
                    Slider(value = expansionFactor, onValueChange = onExpansionFactorChange, valueRange = 0f..0.2f, steps = 19)
                }

                Text(stringResource(R.string.floating_settings_capture_interval, autoCaptureInterval), style = MaterialTheme.typography.labelLarge)
                val intervals = listOf(3, 5, 10, 15, 20)
                // A stored interval that is not in the list makes indexOf return -1, so no chip
                // shows as selected until one is picked.
                ChipRow(intervals.map { "$it s" }, intervals.indexOf(autoCaptureInterval)) {
                    onAutoCaptureIntervalSelected(intervals[it])
                }

                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = onShowCaptureClick) { Text(stringResource(R.string.floating_settings_show_capture)) }
                    TextButton(onClick = onResetViewClick) { Text(stringResource(R.string.floating_settings_close)) }
                }
            }
        }
    }
}

@Composable
private fun ChipRow(labels: List<String>, selectedIndex: Int, onSelected: (Int) -> Unit) {
    // Highlights the chip whose index equals selectedIndex and reports the index of the tapped
    // chip; an index outside the list highlights nothing.
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        labels.forEachIndexed { index, label ->
            FilterChip(selected = index == selectedIndex, onClick = { onSelected(index) }, label = { Text(label) })
        }
    }
}
