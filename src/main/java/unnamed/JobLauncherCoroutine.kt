package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.launchReplacing(slot: JobSlot): Boolean {
    // The previous job is taken out so that the new job can run after it.
    val previous = slot.job.getAndSet(null)
    val current = slot.job
    // The new job is already running before it is stored.
    val job = launch { slot.runAfter(previous) }
    // Store the new job only while the slot is still empty.
    while (true) {
        if (current.compareAndSet(null, job)) {
            return true
        }
        if (current.get() != null) {
            job.cancel()
            return false
        }
    }
}
