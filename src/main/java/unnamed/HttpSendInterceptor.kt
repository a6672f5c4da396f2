/*
 * Sends each request through the client's send pipeline, counting sends and keeping the last call
 * so that the next send cancels it first.
 */
package unnamed

/**
 * Sender that throws an exception when more than 20 requests are sent.
 */
internal class HttpSendInterceptor(
    private val config: ApiClient,
) : RequestSender {

    private var sendCount = 0
    private var lastCall: ClientCall? = null

    override suspend fun execute(request: RequestBuilder): ClientCall {
        // This runs before the limit check, so a send that then throws still cancels the previous
        // call.
        lastCall?.let { ScopeCancellation.cancel(it, null) }

        // The count is checked before it is incremented: sends 1 to 20 pass and the 21st throws.
        if (sendCount >= 20) {
            throw SendLimitExceededException("Max send count 20 exceeded. Consider increasing the property maxSendCount if more is required.")
        }
        sendCount++

        return when (val call = config.sendPipeline.execute(request, request.body)) {
            is ClientCall -> call.also { lastCall = it }
            else -> Failures.failWith(call, "Failed to execute send pipeline. Expected [HttpClientCall], but received ")
        }
    }
}
