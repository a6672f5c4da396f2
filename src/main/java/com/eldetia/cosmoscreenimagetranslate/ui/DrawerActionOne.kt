/*
 * Closes the drawer, suspending the caller until the close completes.
 */
package com.eldetia.cosmoscreenimagetranslate.ui

import androidx.compose.material3.DrawerState

// Menutup drawer
suspend fun drawerActionOne(drawerState: DrawerState) {
    drawerState.close()
}
