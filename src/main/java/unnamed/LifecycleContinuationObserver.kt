/*
 * Drives a composition from lifecycle events. Create launches an undispatched coroutine running
 * CreateLaunchBlock, start opens the frame-clock latch and resumes a paused driver, stop marks the
 * driver paused, and destroy cancels it. The paused flag and the pending continuation are only
 * touched under stateHolder.stateLock, so concurrent start and stop events see a consistent state.
 */
package unnamed

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

internal class LifecycleContinuationObserver(
  private val scope: ViewScope,
  private val waiterHolder: FrameClockHolder?,
  private val stateHolder: CompositionDriver,
  private val resultRef: Ref.ObjectRef<Any?>,
  private val view: View
) : LifecycleEventListener {

  override fun onStateChanged(source: LifecycleHost, event: LifecycleEvent) {
    when (event) {
      LifecycleEvent.ON_CREATE -> {
        Launcher.launch(
          scope,
          null,
          StartMode.UNDISPATCHED,
          CreateLaunchBlock(resultRef, stateHolder, source, this, view, null),
          1
        )
      }
      LifecycleEvent.ON_START -> {
        waiterHolder?.let { holder ->
          val latch = holder.latch
          // Opens the latch once and resumes everything that was waiting on it.
          synchronized(latch.lock) {
            // The latch opens only once, and later starts find opened set and do nothing. Swapping
            // in the spare list keeps the list being resumed apart from latch.awaiters, and the
            // drained list is cleared afterwards.
            val opened = synchronized(latch.lock) { latch.opened }
            if (!opened) {
              val waiters = latch.awaiters
              latch.awaiters = latch.spare
              latch.spare = waiters
              latch.opened = true
              for (i in 0 until waiters.size) {
                (waiters[i] as Continuation<Unit>).resume(Unit)
              }
              waiters.clear()
            }
          }
        }

        var continuation: CancellableContinuation<Unit>? = null
        synchronized(stateHolder.stateLock) {
          // Only a paused driver yields a continuation. It is resumed after the lock is released,
          // so the resumed code never runs while stateLock is held.
          if (stateHolder.paused) {
            stateHolder.paused = false
            continuation = stateHolder.pendingContinuation()
          }
        }
        continuation?.resume(Unit)
      }
      LifecycleEvent.ON_STOP -> {
        synchronized(stateHolder.stateLock) { stateHolder.paused = true }
      }
      LifecycleEvent.ON_DESTROY -> {
        stateHolder.cancel()
      }
      else -> {
      }
    }
  }
}
