package com.eldetia.cosmoscreenimagetranslate.ui

import unnamed.gm3
import unnamed.hm3

// Membuka drawer
suspend fun openDrawerAction(drawerState: gm3) {
    // Passes hm3.Open to a; being suspend, it needs a coroutine caller.
    drawerState.a(hm3.Open)
}
