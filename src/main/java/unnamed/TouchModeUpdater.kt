package unnamed

/**
 * Suspends until a TouchModeBlock wrapping updateTouchMode completes; the receiver must be a
 * CollectorScopeImpl, or the cast throws.
 */
public suspend fun CollectorScope.TouchModeUpdater(updateTouchMode: (Boolean) -> Unit) {
  (this as CollectorScopeImpl).awaitInScope(TouchModeBlock(updateTouchMode, null))
}
