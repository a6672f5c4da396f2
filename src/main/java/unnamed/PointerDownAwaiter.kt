/*
 * Waits for the first pointer down, consumes it and reports its offset to onDown. It then waits
 * for the up and consumes it. If the gesture is cancelled, the result is null and nothing is
 * consumed.
 */
package unnamed

class PointerDownAwaiter(
    private val onDown: (OffsetValue) -> Unit
) {
    suspend fun run(scope: InputState) {
        val firstDown: PointerChange = awaitFirstDown(scope)

        firstDown.consume()

        onDown(OffsetValue(firstDown.offset))

        awaitUpOrCancellation(scope, PointerPass.Main)?.consume()
    }
}
