/*
 * Calls the handler with the scope's value and flow state, and passes any non-null result to
 * scope.handle.
 */
package unnamed

class FlowHandlerWrapper(private val handler: suspend (Any?, Any?) -> HandlerResult?) {

    suspend fun invoke(scope: RetryScope, flowState: Any?) {
        val next = handler(scope.value, flowState)
        if (next != null) {
            scope.handle(next)
        }
    }
}
