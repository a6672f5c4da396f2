/*
 * Opens the drawer, suspending until DrawerState.open() returns.
 */
package unnamed

import androidx.compose.material3.DrawerState

suspend fun DrawerState.animateUdsOpen() {
    open()
}
