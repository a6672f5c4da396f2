package com.eldetia.cosmoscreenimagetranslate.ui

import unnamed.gm3

// Menutup drawer
suspend fun drawerActionTwo(drawerState: gm3) {
    // As a suspend function, this needs a coroutine or suspend caller.
    drawerState.b()
}
