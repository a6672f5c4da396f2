/*
 * Calls the function the shared ref holds at invoke time, not construction time.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DisposeCallback(private val disposer: Ref.ObjectRef<() -> Unit>) : () -> Unit {
    override fun invoke() { disposer.element() }
}
