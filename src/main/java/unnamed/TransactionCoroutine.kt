/*
 * Runs a block inside a transaction or outside one. Write transactions refresh invalidation
 * tracking before they start and notify observers after they finish.
 */
package unnamed

internal suspend fun <R> RoomDatabase.internalPerform(
    executor: TransactionExecutor,
    inTransaction: Boolean,
    readOnly: Boolean,
    transactionBlock: suspend () -> R
): R {
    return if (inTransaction) {
        // Read-only work uses a DEFERRED transaction, while writes use IMMEDIATE.
        val type = if (readOnly) {
            TransactionMode.DEFERRED
        } else {
            TransactionMode.IMMEDIATE
        }
        if (!readOnly) {
            val inTx = executor.isInTransaction()
            // The refresh runs only when no enclosing transaction is active, so nested writes skip
            // it.
            if (!inTx) {
                invalidationTracker.refresh()
            }
        }
        val result = executor.perform(type) { transactionBlock() }
        if (!readOnly) {
            val inTx = executor.isInTransaction()
            // Observers hear about pending tables and views only after the outermost write
            // finishes.
            if (!inTx) {
                invalidationTracker.notifier.notifyObservers(
                    invalidationTracker.pendingTables,
                    invalidationTracker.pendingViews
                )
            }
        }
        result
    } else {
        // With no transaction, no refresh or notification happens.
        transactionBlock()
    }
}
