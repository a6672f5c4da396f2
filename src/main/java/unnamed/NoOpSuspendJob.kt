/*
 * Collector-scope job that does nothing and completes immediately with Unit.
 */
package unnamed

class NoOpSuspendJob() {

    suspend fun CollectorScope.run() = Unit /* No-op */

}
