package unnamed

/**
 * This only forwards to open() and suspends until it returns.
 */
suspend fun DrawerState.animateUdsOpen() {
    open()
}
