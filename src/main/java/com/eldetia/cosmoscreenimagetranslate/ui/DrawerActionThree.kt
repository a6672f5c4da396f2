/*
 * Suspending helper that closes the given drawer inside a coroutine.
 */
package com.eldetia.cosmoscreenimagetranslate.ui

import androidx.compose.material3.DrawerState

// Menutup drawer
suspend fun drawerActionThree(drawerState: DrawerState) {
    drawerState.close()
}
