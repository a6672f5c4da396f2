/*
 * Runs a block inside the transaction already present in the coroutine context and counts it as a
 * reference while it runs; with no transaction there, the !! throws a NullPointerException.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class TransactionRunner<T>(
    private val block: suspend () -> T
) {

    suspend fun CoroutineScope.run() = coroutineContext[ActiveTransaction]!!.run {
        referenceCount.incrementAndGet()

        try {

            block()
        } finally {
            // The decrement sits in finally, so the count is restored even if block throws; for
            // example, 1 becomes 2 during the block and then returns to 1.
            if (referenceCount.decrementAndGet() < 0)
                IllegalStateHelper.fail("Transaction was never started or was already released.")
        }
    }

}
