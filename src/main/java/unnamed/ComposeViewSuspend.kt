package unnamed

/**
 * Suspends until await on member n of the observer's compose view returns.
 */
internal class ComposeViewSuspend(private val observer: ComposeViewLifecycleObserver) {
    suspend operator fun invoke() {
        observer.composeView.n.await()
    }
}
