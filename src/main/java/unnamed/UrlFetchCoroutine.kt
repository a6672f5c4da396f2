/*
 * Waits on queue, then fetches url from source with the timeout.
 */
package unnamed

suspend fun BatchProvider.fetchResult(
    url: String,
    timeout: FetchTimeout,
): Result<Any?> {
    queue.await()
    return source.fetch(url, timeout)
}
