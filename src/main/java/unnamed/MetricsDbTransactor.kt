/*
 * Runs a callable transactionally: it reuses an ongoing transaction when one exists, and otherwise
 * switches to a transaction context built from the database and the flag.
 */
package unnamed

import com.moloco.sdk.acm.db.MetricsDb_Impl
import java.util.concurrent.Callable

// Kotlin coroutine: runs a Callable inside a database transaction context, calling it directly when
// already inside a transaction and otherwise running a CallableBlock in the obtained context.
class MetricsDbTransactor {
    suspend fun runInTransaction(db: MetricsDb_Impl, transactional: Boolean, callable: Callable<*>): Any? {
        // Both checks must hold. Because isOpenInternal comes first, inTransaction is never
        // consulted on a database that is not open.
        if (db.isOpenInternal && db.inTransaction()) {
            return callable.call()
        }

        val context = TransactionContexts.transactionContext(db, transactional)
        return CoroutineBuilders.runIn(context, CallableBlock(callable, null))
    }
}
