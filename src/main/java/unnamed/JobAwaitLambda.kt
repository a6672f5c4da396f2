/*
 * Suspends the caller until job completes, whether normally, by failure or by cancellation.
 */
package unnamed

import kotlinx.coroutines.Job

class JobAwaitLambda(
    private val job: Job
) {
    suspend fun run() {
        job.join()
    }
}
