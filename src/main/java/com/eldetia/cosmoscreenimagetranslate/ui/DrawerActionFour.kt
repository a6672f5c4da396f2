/*
 * Suspends until the drawer finishes closing, so call it from a coroutine.
 */
package com.eldetia.cosmoscreenimagetranslate.ui

import androidx.compose.material3.DrawerState

// Menutup drawer
suspend fun drawerActionFour(drawerState: DrawerState) {
    drawerState.close()
}
