/*
 * Runs a frame-tick value through the current coroutine context, then collects the host's restart
 * flow and feeds each event to an input-method collector.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class InputMethodRestartJob(
    private val host: InputSessionHost,
    private val inputMethodManager: ImeController,
) {

    suspend fun run() {
        ContextRunner.from(coroutineContext).runWith(ValueWrapper(FrameTick.INSTANCE))

        val flow = host.restartFlow()
        if (flow != null) {
            // The cast throws ClassCastException for any other flow type, and a null flow skips
            // collection entirely.
            SharedEventFlow.collectEvents(flow as SharedEventFlow, InputMethodCollector(inputMethodManager, 0))
        }
    }
}
