/*
 * Waits timeMillis in total, then fails the owner's pending continuation with DelayTimeout; if
 * nothing is pending, nothing happens.
 */
package unnamed

class DelayedResumeTask(
    private val timeMillis: Long,
    private val owner: DensityScopeDelegate,
) {

    suspend fun run() {
        DelayUtils.delay(timeMillis - 1)
        DelayUtils.delay(1)
        owner.pendingContinuation?.resumeWith(Result.failure(DelayTimeout(timeMillis)))
    }
}
