/*
 * Connects a suspending block to a CompletableDeferred, so that anyone waiting on the deferred
 * gets the block's result or its exception.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class CompleteDeferredSuspend(
    private val deferred: CompletableDeferred<Any?>,
    private val block: suspend (CoroutineScope) -> Any?
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // runCatching catches every Throwable, so the deferred is always completed one way or the
        // other.
        runCatching {
            block(scope)
        }.fold(
            onSuccess = { deferred.complete(it) },
            onFailure = { deferred.completeExceptionally(it) }
        )
    }
}
