package unnamed

import kotlinx.coroutines.Job

class ProgressPulseJob(
    private val oldJob: Job?, private val owner: ProgressOwner
) {
    // Waits for the previous pulse to finish, then blinks the progress every 500 ms until cancelled.
    suspend fun run() {
        // Wait first so two pulse loops don't interleave writes to the bar.
        if (oldJob != null) {
            oldJob.awaitCompletion()
        }
        try {
            while (true) {
                owner.progressBar.setProgress(1f)
                delayFor(500L)
                owner.progressBar.setProgress(0f)
                delayFor(500L)
            }
        } catch (e: Throwable) {
            // Any exit, cancellation included, leaves the bar at 0; rethrowing keeps the exception
            // propagating.
            owner.progressBar.setProgress(0f)
            throw e
        }
    }
}
