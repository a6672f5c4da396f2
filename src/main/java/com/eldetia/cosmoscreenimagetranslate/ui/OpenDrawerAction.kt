package com.eldetia.cosmoscreenimagetranslate.ui

import androidx.compose.material3.DrawerState

// Membuka drawer
suspend fun openDrawerAction(drawerState: DrawerState) {
    // Animates to DrawerValue.Open; being suspend, it needs a coroutine caller.
    drawerState.open()
}
