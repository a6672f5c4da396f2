/*
 * Runs the block while holding the mutex and returns the block's result. withLock releases the
 * lock even when the block throws.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private suspend fun <T> CoroutineScope.lockedBlock(
    mutex: Mutex,
    block: suspend CoroutineScope.() -> T
): T = mutex.withLock {
    block()
}
