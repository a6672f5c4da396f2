/*
 * Closes the drawer; being suspend, it needs a coroutine scope.
 */
package com.eldetia.cosmoscreenimagetranslate.ui

import androidx.compose.material3.DrawerState

// Menutup drawer
suspend fun drawerActionTwo(drawerState: DrawerState) {
    drawerState.close()
}
