/*
 * Starts a media session at most once: later calls find the pending holder already set and do
 * nothing.
 */
package unnamed

import kotlinx.coroutines.launch

internal class StartSessionSuspend(
    private val controller: MediaController
) {
    suspend operator fun invoke() {
        if (controller.pending == null) {
            val holder = SessionHolder()
            controller.session?.let { controller.scope().launch(block = SessionStartBlock(it, holder, null)) }
            // The holder is set as pending even when there is no session, so no start is ever
            // tried after that.
            controller.pending = holder
        }
    }
}
