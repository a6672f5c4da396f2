/*
 * Merges per-call timeout values into the request's timeout settings, then passes the request to
 * the sender's executor. Values already set on the request take precedence, and the arguments only
 * fill gaps. WebSocket requests (ws or wss) never get a request timeout. A finite request timeout
 * starts a separate coroutine that cancels the request once the timeout is reached.
 */
package unnamed

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.launch

/** Fills in the timeout settings of a request, starts the request timeout watcher and sends the request. */
suspend fun requestTimeoutApplier(
    sender: RequestSender,
    request: RequestBuilder,
    requestTimeoutMillis: Long?,
    connectTimeoutMillis: Long?,
    socketTimeoutMillis: Long?
): Any? {
    val protocol = request.url.protocol
    val isWebSocket = protocol.name == "ws" || protocol.name == "wss"

    var timeoutAttributes = (request.attributes.getOrNull(EngineAttributes.CAPABILITIES) as Map<*, *>?)?.get(TimeoutCapability) as TimeoutSettings?

    if (timeoutAttributes == null && (!isWebSocket && requestTimeoutMillis != null || connectTimeoutMillis != null || socketTimeoutMillis != null)) {
        timeoutAttributes = TimeoutSettings()
        request.setTimeoutCapability(timeoutAttributes)
    }
    if (timeoutAttributes != null) {
        val finalConnectTimeout = timeoutAttributes.connectTimeoutMillis ?: connectTimeoutMillis
        TimeoutSettings.checkTimeoutValue(finalConnectTimeout)
        timeoutAttributes.connectTimeoutMillis = finalConnectTimeout

        val finalSocketTimeout = timeoutAttributes.socketTimeoutMillis ?: socketTimeoutMillis
        TimeoutSettings.checkTimeoutValue(finalSocketTimeout)
        timeoutAttributes.socketTimeoutMillis = finalSocketTimeout

        if (!isWebSocket) {
            val desiredRequestTimeout = timeoutAttributes.requestTimeoutMillis ?: requestTimeoutMillis
            timeoutAttributes.requestTimeoutMillis = desiredRequestTimeout

            val finalRequestTimeout = timeoutAttributes.requestTimeoutMillis
            // A null timeout or Long.MAX_VALUE launches no watcher, so the request runs without a
            // time limit.
            if (finalRequestTimeout != null && finalRequestTimeout != Long.MAX_VALUE) {
                val executionContext = request.executionContext
                val timeoutJob = sender.launch(CoroutineName("request-timeout")) {
                    cancelAfterTimeout(finalRequestTimeout, request, executionContext)
                }
                // Cancelling the watcher when the execution context completes stops it from firing
                // after the request has already finished.
                request.executionContext.invokeOnCompletion { timeoutJob.cancel() }
            }
        }
    }

    return sender.executor.execute(request)
}
