/*
 * Hands each subscription count to a StateCollector that holds the downstream collector and a
 * boolean flag, which starts false.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

// Kotlin coroutine: collects the subscription count into a StateCollector that gets a fresh boolean
// flag and the downstream collector; it never completes normally.
class SubscriptionCountCollector(
    private val subscriptionCount: StateFlow<Int>,
) {
    suspend fun run(collector: FlowCollector<Any>): Nothing {
        // Each call creates a new flag, so separate collections never share it.
        val ref = Ref.BooleanRef()
        subscriptionCount.collect(StateCollector(ref, collector))
    }
}
