/*
 * Reports press-and-hold gestures. After the first pointer down it calls onStart. It then waits on
 * pointer events until the original pointer is no longer pressed, and finally calls onEnd.
 */
package unnamed

class ObserverCollector(
    private val observer: PointerObserver,
) : suspend (PointerScope) -> Unit {

    override suspend fun invoke(scope: PointerScope) {
        val down = PointerGestures.awaitFirstDown(scope)
        down.timestamp
        observer.onStart()
        var event = PointerScope.awaitEvent(scope)
        // Keep waiting while the pointer that went down is still pressed
        while (true) {
            val changes = event.changes
            var stillPressed = false
            for (i in 0 until changes.size) {
                val change = changes[i]
                // Changes are matched by pointer id, so other pressed pointers don't prolong the
                // gesture. An event that lacks the original pointer ends the gesture.
                if (PointerIds.same(change.id, down.id) && change.pressed) {
                    stillPressed = true
                    break
                }
            }
            if (!stillPressed) {
                break
            }
            event = PointerScope.awaitEvent(scope)
        }

        observer.onEnd()
    }
}
