/*
 * Bridges a blocking Runnable to a coroutine fetch. run launches FetchBlock on a scope built from
 * a new root context and the provider's dispatcher, and a latch counted down when the job is done
 * releases the waiting thread.
 */
package unnamed

import java.util.concurrent.CountDownLatch

/**
 * Fetcher for an HTTP url. [run] starts the fetch on [scope] and blocks the calling thread until
 * the started job reports completion.
 */
class BlockingHttpFetcher @JvmOverloads constructor(
    val payload: Any,
    val client: NetworkClient,
    val listener: FetchListener?,
    val url: String,
    val contextProvider: ContextProvider = ContextProvider.DEFAULT,
) : Runnable {
    val scope = RequestRunner.createScope(
        ContextUtils.combine(ContextRoots.newRoot(), contextProvider.dispatcher()),
    )

    /**
     * An invalid url never reaches the client; it yields a PayloadData that wraps a FailureBox
     * exception naming the url. The client must be a DefaultNetworkClient, or the cast throws.
     */
    suspend fun fetchUrl(): PayloadData =
        if (url.isValidUrl()) {
            val request = FileRequest(url, 1)
            (client as DefaultNetworkClient).fetch(request, payload)
        } else {
            PayloadData(FailureBox(Exception("Invalid http url: $url")))
        }

    override fun run() {
        val complete = CountDownLatch(1)
        CoroutineBuilders.start(scope, null, null, FetchBlock(this, null), 3)
            .whenDone(LatchCountDown(complete))
        var interrupted = false
        try {
            // An interrupt does not end the wait; run returns once the fetch finishes and then
            // restores the interrupt flag.
            while (true) {
                try {
                    complete.await()
                    break
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        } catch (e: Throwable) {
            // Ignore this error.
        }
        if (interrupted) Thread.currentThread().interrupt()
    }
}
