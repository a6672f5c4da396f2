/*
 * Runs the pool's acquire and puts the connection into a shared holder.
 */
package unnamed

import kotlin.jvm.internal.Ref

class AcquireConnectionCoroutine(
    private val `$connection`: Ref.ObjectRef<Any?>,
    private val `$this_acquireWithTimeout`: ConnectionPool,
) {
    suspend fun run() {
        // If acquire throws, the holder keeps its previous element.
        `$connection`.element = `$this_acquireWithTimeout`.acquire()
    }
}
