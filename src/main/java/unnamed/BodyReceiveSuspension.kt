package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel

/** Copies [body] into this scope's channel and cancels [response] when the copy fails. */
suspend inline fun ChannelWriterScope.bodyReceiveSuspension(body: Any?, response: ResponseScope) {
    // Cancellation is passed on unchanged. Other failures cancel the response with a wrapping
    // CancellationException, and the original error is rethrown.
    try {
        (body as ByteInput).copyTo(channel, Long.MAX_VALUE)
    } catch (cause: CancellationException) {
        response.cancel(cause)
        throw cause
    } catch (cause: Throwable) {
        val ktorCancellation = CancellationException("Receive failed", cause)
        response.cancel(ktorCancellation)
        throw cause
    }
}
