/*
 * Starts gesture observation by passing the scope and an observer-backed collector to
 * FlowBuilder.runWith, and suspends for as long as that call does.
 */
package unnamed

// Kotlin coroutine: runs FlowBuilder.runWith on the captured scope with an ObserverCollector for
// the gesture observer.
class GestureObserverRunner(
    private val collectorScope: CollectorScope,
    private val observer: GestureObserver,
) {
    suspend fun run() {
        FlowBuilder.runWith(this.collectorScope, ObserverCollector(this.observer, null))
    }
}
