/*
 * Saves the first emitted value, then aborts collection.
 */
package unnamed

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

class ValueCapturingCollector(
    val `$holder`: Ref.ObjectRef<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        `$holder`.element = value
        // Throwing stops upstream after one element. The exception carries this collector so the
        // abort can be matched to it.
        throw CollectAbortException(this)
    }
}
