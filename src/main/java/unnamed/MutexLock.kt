/*
 * Calls mutex.a, runs the action through ScopeRunner, and calls mutex.b in finally, so b runs even
 * if the action throws.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

class MutexLock(
    private val mutex: Mutex,
    private val action: Function2<Any?, Any?, Any?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        mutex.a()
        try {
            ScopeRunner.runInScope(ScopedBlock(action, null))
        } finally {
            mutex.b(null)
        }
    }
}
