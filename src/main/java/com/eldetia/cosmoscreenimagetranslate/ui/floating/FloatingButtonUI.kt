/*
 * Draws the overlay button as a Column holding a 56 dp circle and a pop-up row of four menu
 * actions, and turns touches on the circle into callbacks. Drag deltas go out through onDragAction
 * and onDragEnd for the host to move its window; a tap goes to onTapAction or
 * onAutoTranslationToggle depending on the mode; a long press only toggles the local menu state.
 * The host chooses where the menu goes through isMenuAbove and isLeftSide, and learns the overall
 * size, menu included, from onSizeChanged.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.floating

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Autorenew
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.service.ScreenTranslationMode

/**
 * The overlay button: a tap translates the screen (quick mode) or starts and stops the capture
 * loop (auto mode), a long press opens the menu, a drag moves the window. The menu opens above or
 * below the button and on its side of the screen.
 */
@Composable
fun FloatingButtonScreen(
    translationMode: ScreenTranslationMode,
    isAutoTranslationActive: Boolean,
    isLoading: Boolean,
    isMenuAbove: Boolean,
    isLeftSide: Boolean,
    onTapAction: () -> Unit,
    onAutoTranslationToggle: (Boolean) -> Unit,
    onQuickModeSelected: () -> Unit,
    onAutoModeSelected: () -> Unit,
    onSettingsSelected: () -> Unit,
    onStopSelected: () -> Unit,
    onDragAction: (Float, Float) -> Unit,
    onDragEnd: () -> Unit,
    onSizeChanged: (IntSize) -> Unit
) {
    // Menu visibility is local: a long press flips it, and every menu action closes it before
    // calling out.
    var isMenuOpen by remember { mutableStateOf(false) }
    // The pointer handlers below start once with key Unit, so they read the mode and the auto
    // state through these updated references; reading the parameters directly inside them would
    // keep the values from the first composition.
    val mode by rememberUpdatedState(translationMode)
    val autoActive by rememberUpdatedState(isAutoTranslationActive)

    // Kept as a lambda so the same row can be placed either before or after the circle in the
    // Column.
    val menu: @Composable () -> Unit = {
        if (isMenuOpen) {
            Row(
                modifier = Modifier
                    .padding(vertical = 6.dp)
                    .background(Color(0xE6212121), RoundedCornerShape(24.dp))
                    .padding(4.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Only the quick and auto entries can show as selected, tinted light blue when
                // they match the current mode; settings and stop are always white.
                MenuButton(Icons.Default.Bolt, stringResource(R.string.floating_button_quick_mode), mode == ScreenTranslationMode.QUICK_TRANSLATE) {
                    isMenuOpen = false
                    onQuickModeSelected()
                }
                MenuButton(Icons.Default.Autorenew, stringResource(R.string.floating_button_auto_mode), mode == ScreenTranslationMode.AUTO_TRANSLATE) {
                    isMenuOpen = false
                    onAutoModeSelected()
                }
                MenuButton(Icons.Default.Settings, stringResource(R.string.settings), false) {
                    isMenuOpen = false
                    onSettingsSelected()
                }
                MenuButton(Icons.Default.Close, stringResource(R.string.floating_button_stop), false) {
                    isMenuOpen = false
                    onStopSelected()
                }
            }
        }
    }

    // onSizeChanged measures the whole Column, so opening or closing the menu also reports a new
    // size.
    Column(
        modifier = Modifier.onSizeChanged(onSizeChanged),
        horizontalAlignment = if (isLeftSide) Alignment.Start else Alignment.End
    ) {
        // With isMenuAbove the menu is composed before the circle and so sits above it; the
        // Column's Start or End alignment keeps it on the button's side of the screen.
        if (isMenuAbove) menu()
        Box(
            modifier = Modifier
                .size(56.dp)
                .background(
                    if (mode == ScreenTranslationMode.AUTO_TRANSLATE) Color(0xFF1565C0) else Color(0xFF212121),
                    CircleShape
                )
                .pointerInput(Unit) {
                    // Consuming each move makes the tap detector treat the gesture as cancelled,
                    // so a drag does not also end in a tap.
                    detectDragGestures(onDragEnd = onDragEnd) { change, dragAmount ->
                        change.consume()
                        onDragAction(dragAmount.x, dragAmount.y)
                    }
                }
                .pointerInput(Unit) {
                    detectTapGestures(
                        onTap = {
                            if (mode == ScreenTranslationMode.AUTO_TRANSLATE) {
                                // In auto mode a tap asks for the opposite of the current state:
                                // with autoActive false it requests true (start), and with true it
                                // requests false (stop).
                                onAutoTranslationToggle(!autoActive)
                            } else {
                                onTapAction()
                            }
                        },
                        onLongPress = { isMenuOpen = !isMenuOpen }
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            // Loading takes priority over the pause icon: while isLoading is true the spinner
            // shows even when auto translation is running.
            when {
                isLoading -> CircularProgressIndicator(modifier = Modifier.size(32.dp), color = Color.White, strokeWidth = 3.dp)
                isAutoTranslationActive -> Icon(Icons.Default.Pause, contentDescription = null, tint = Color.White)
                else -> Icon(
                    painterResource(R.drawable.ic_overlay_icon),
                    contentDescription = stringResource(R.string.start_translation),
                    modifier = Modifier.size(32.dp),
                    tint = Color.White
                )
            }
        }
        if (!isMenuAbove) menu()
    }
}

@Composable
private fun MenuButton(icon: ImageVector, label: String, selected: Boolean, onClick: () -> Unit) {
    // Each menu entry is a 44 dp icon button, and its label serves only as the content
    // description.
    IconButton(onClick = onClick, modifier = Modifier.size(44.dp)) {
        Icon(icon, contentDescription = label, tint = if (selected) Color(0xFF64B5F6) else Color.White)
    }
}
