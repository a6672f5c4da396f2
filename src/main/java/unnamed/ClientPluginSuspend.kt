/*
 * Runs a block with a scoped request set as the holder's current request. The request and the
 * client job are linked through completion handlers. Failures are sent on as a ResponseFailure and
 * then thrown again.
 */
package unnamed

import kotlinx.coroutines.Job

internal class ClientPluginSuspend(
    private val plugin: PluginBuilder
) {
    suspend operator fun invoke(holder: RequestHolder, block: suspend () -> Unit) {
        val scopedRequest = ScopedRequest(holder.current)
        val job = plugin.client.coroutineContext[AlignmentCompanion.KEY] as Job
        val constants: Constants2 = PluginConstants.DEFAULT
        // The job and the request each register a completion handler; the request's handler gets
        // the handle that the job returned.
        val handle = job.invokeOnCompletion(SwitchFunction1(scopedRequest, 14))
        scopedRequest.invokeOnCompletion(SwitchFunction1(handle, 15))
        try {
            holder.current = scopedRequest
            block()
        } catch (cause: Throwable) {
            scopedRequest.send(ResponseFailure(false, cause))
            throw cause
        } finally {
            // The scoped request is closed whether the block succeeds or fails.
            scopedRequest.close()
        }
    }
}
