package com.eldetia.cosmoscreenimagetranslate.ui

import unnamed.gm3

// Menutup drawer
suspend fun drawerActionOne(drawerState: gm3) {
    // Being suspend, this can only be called from a coroutine or another suspend function.
    drawerState.b()
}
