/*
 * Calls handler with a fresh ResultHolder2, the scope's current attempt and the last value read
 * from the scope.
 */
package unnamed

class TransitionHandlerLambda(
    private val handler: VisitCallbackHolder,
) {
    suspend fun run(scope: AttemptState) {
        val t = ResultHolder2()
        val attempt = scope.attempt
        val lastValue = scope.lastValue()
        val t2 = attempt

        handler.invoke(t, t2, lastValue)
    }
}
