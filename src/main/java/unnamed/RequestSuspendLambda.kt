/*
 * Holds a trigger handler and a request field that starts out null, and offers a suspending invoke
 * that takes a coroutine scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class RequestSuspendLambda(
    private val trigger: TriggerHandler,
) {
    private val request: RequestData? = null

    suspend operator fun invoke(scope: CoroutineScope) {
        // The request is never assigned, so this always fails with a null dereference.
        request!!
    }
}
