/*
 * Coordinates view transitions. Descriptors are registered per view id in a concurrent map, and
 * later play or end calls look them up. Those calls can first wait on the view dispatcher until
 * the view is ready, then prepare or start the descriptor. Views without a descriptor still get
 * their begun and completed callbacks. The companion and launchAction start their work in the host
 * scope on the launch dispatcher.
 */
package unnamed

import android.view.View
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewHost(scope: ManagedScope, val dispatchers: DispatcherHolder) {

    val scope: CoroutineScope = scope

    /**
     * Keyed by View.id, so views sharing an id, including View.NO_ID, share one descriptor, and a
     * later registration replaces the earlier one.
     */
    val transitions = ConcurrentHashMap<Int, AnimatorDescriptor>()

    companion object {
        @JvmStatic
        fun launchTransition(
            host: ViewHost,
            presenter: ViewPresenter,
            options: ViewOptions,
            begun: TransitionCallback? = null,
            completed: TransitionCallback? = null
        ) {
            // The job is not returned, so callers cannot await or cancel this transition alone;
            // only cancelling host.scope stops it.
            host.scope.launch(host.dispatchers.launchDispatcher()) {
                ShowViewCoroutine(host, presenter, options, false, begun, completed)
            }
        }
    }

    suspend fun playTransition(
        animator: View,
        options: ViewOptions,
        animate: Boolean,
        wait: Boolean,
        begun: Runnable?,
        completed: Runnable?
    ) {
        val descriptor = transitions[animator.id]
        if (descriptor != null) {
            // Only the readiness wait moves to the view dispatcher; start itself runs in the
            // caller's context.
            if (wait) withContext(dispatchers.viewDispatcher.value) { awaitReady(animator) }
            descriptor.start(animator, options, begun, completed, animate)
        } else {
            begun?.run()
            completed?.run()
        }
    }

    suspend fun registerTransition(
        animator: View,
        descriptor: AnimatorDescriptor,
        options: ViewOptions,
        wait: Boolean
    ) {
        // The descriptor is stored before the wait, so a concurrent play call can find it before
        // prepare has run.
        transitions[animator.id] = descriptor
        if (wait) withContext(dispatchers.viewDispatcher.value) { awaitReady(animator) }
        descriptor.prepare(animator, options)
    }

    suspend fun runTransitionBlock(
        transitionCoroutine: ViewPresenter
    ): Any? = withContext(dispatchers.viewDispatcher.value) {
        runPresenter(transitionCoroutine)
    }

    fun launchAction(action: ViewAction, options: ViewOptions, callback: ActionCallback) {
        scope.launch(dispatchers.launchDispatcher()) {
            ActionBlock(this@ViewHost, action, options, false, null, callback)
        }
    }

    suspend fun endTransition(
        animator: View,
        options: ViewOptions,
        animate: Boolean,
        wait: Boolean,
        begun: Runnable?,
        completed: Runnable?
    ) {
        val descriptor = transitions[animator.id]
        if (descriptor != null) {
            if (wait) withContext(dispatchers.viewDispatcher.value) { awaitReady(animator) }
            // Unlike playTransition, this runs prepare again with the current options immediately
            // before start.
            descriptor.prepare(animator, options)
            descriptor.start(animator, options, begun, completed, animate)
        } else {
            begun?.run()
            completed?.run()
        }
    }
}
