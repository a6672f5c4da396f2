/*
 * Wraps a continuation so that suspended work can run against a wn9 scope, and delegates k02 to
 * that scope. awaitPriority parks one cancellable continuation together with a priority.
 * runWithTimeout launches a companion rn9 job for each call and cancels it when the call ends.
 * resumeWith unregisters this delegate from scope.t before it resumes the wrapped continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resumeWithException
import kotlin.math.max
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class DensityScopeDelegate(
    val scope: wn9,
    val continuation: Continuation<Any?>,
) : t20, k02 by scope, Continuation<Any?> {

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    val viewConfiguration: xma
        get() = zv5.a0(scope).u

    var pendingContinuation: CancellableContinuation<Any?>? = null

    var priority: b28 = b28.Main

    /**
     * E and u0 are inverse conversions: with density 2, u0(3f) gives 6f and E(6f) gives 3f.
     */
    override fun E(f: Float): Float = f / density

    override fun u0(f: Float): Float = density * f

    suspend fun <R> runWithTimeout(timeMillis: Long, block: suspend t20.() -> R): R {
        // A non-positive time fails any parked awaitPriority caller with c28 right away, but the
        // job is still launched and the block still runs.
        if (timeMillis <= 0L) {
            pendingContinuation?.resumeWithException(c28(timeMillis))
        }

        val job = scope.A0().launch(block = rn9(timeMillis, this))
        try {
            return block(this)
        } finally {
            // Cancelling in finally stops the launched job whether block returns or throws, so the
            // job never outlives the call.
            job.cancel(vq0.b)
        }
    }

    suspend fun <R> runWithTimeoutOrNull(timeMillis: Long, block: suspend t20.() -> R): R? {
        return try {
            runWithTimeout(timeMillis, block)
        } catch (e: c28) {
            null
        }
    }

    suspend fun awaitPriority(priority: b28): Any? =
        suspendCancellableCoroutine<Any?> { awaiter ->
            this.priority = priority

            // Only one awaiter is stored, so a later call replaces the continuation an earlier one
            // left.
            pendingContinuation = awaiter
        }

    override fun resumeWith(result: Result<Any?>) {
        // The removal from scope.t happens under its lock before the resume, so the resumed code
        // no longer finds this delegate there.
        synchronized(scope.t) {
            scope.t.m(this)
        }

        continuation.resumeWith(result)
    }

    fun center(): Long {
        val availableSpace = scope.K(viewConfiguration.f())
        val contentSize = scope.w

        // The content size is packed as width in the high and height in the low 32 bits
        val availableHorizontal =
            max(0f, j99.d(availableSpace) - (contentSize shr 32).toInt())
        val availableVertical =
            max(0f, j99.b(availableSpace) - (contentSize and 0xFFFFFFFFL).toInt())

        // For example, an available width of 100 and a content width of 40 give 30; content wider
        // than the space is clamped to 0, which centers nothing.
        return vv7.a(availableHorizontal / 2f, availableVertical / 2f)
    }
}
