/*
 * Runs one session at a time through a shared AtomicReference. Each run installs a new holder with
 * a child job and an initialized value, waits for the previous holder's job, then runs the session
 * body.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

class SessionCoroutine(
    private val `$sessionInitializer`: (CoroutineScope) -> Any?,
    private val `$ref`: AtomicReference<SessionHolder2>,
    private val `$session`: suspend (Any?) -> Any?,
) {
    suspend fun CoroutineScope.run(): Any? {
        // The initializer runs before the swap, so its value is ready once this holder becomes
        // visible to others.
        val holder = SessionHolder2(JobUtil.childJob(this.coroutineContext), `$sessionInitializer`(this))
        val oldHolder = `$ref`.getAndSet(holder)
        // Joining the replaced holder's job keeps this session from starting before the previous
        // one completes.
        if (oldHolder != null) JobUtil.join(oldHolder.job)
        try {
            return `$session`(holder.value)
        } finally {
            // Clear the reference only while it still holds this session.
            do {
                if (`$ref`.compareAndSet(holder, null)) break
            } while (`$ref`.get() === holder)
        }
    }
}
