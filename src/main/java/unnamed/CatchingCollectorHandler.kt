/*
 * Runs the retry scope's next step and, on any throwable, lets the handler decide the outcome: a
 * returned throwable is rethrown, while null swallows the failure.
 */
package unnamed

class CatchingCollectorHandler(
    private val handler: suspend (RequestWrapper, cause: Throwable) -> Throwable?,
) {

    suspend fun RetryScope.run() {
        try {
            proceed()
        } catch (cause: Throwable) {
            ErrorCodes.DEFAULT

            handler(RequestWrapper(request), cause).let { r -> if (r != null) throw r }
        }
    }
}
