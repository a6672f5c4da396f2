package com.eldetia.cosmoscreenimagetranslate.ui

import unnamed.gm3

// Menutup drawer
suspend fun drawerActionFour(drawerState: gm3) {
    // As a suspend function, this must be called from a coroutine scope.
    drawerState.b()
}
