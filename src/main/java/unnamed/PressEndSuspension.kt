package unnamed

/**
 * Marks the press as released and frees its lock.
 */
internal suspend fun PressTracker.pressEndSuspension() {
    // Set before unlocking, so whoever takes the lock next sees the release.
    this.isReleased = true
    this.mutex.unlock(null)
}
