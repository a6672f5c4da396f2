package com.eldetia.cosmoscreenimagetranslate.ui

import unnamed.gm3

// Menutup drawer
suspend fun drawerActionThree(drawerState: gm3) {
    // Being suspend, this can only run inside a coroutine or suspend function.
    drawerState.b()
}
