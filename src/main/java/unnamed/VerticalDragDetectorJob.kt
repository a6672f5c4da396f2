/*
 * Detects a vertical drag: it waits for a press, then for touch slop on that pointer, then reports
 * the start, each drag step, and finally either an end or a cancel.
 */
package unnamed

class VerticalDragDetectorJob(
    private val onDragStart: (OffsetValue) -> Unit,
    private val onVerticalDrag: (PointerChange, Float) -> Unit,
    private val onDragEnd: () -> Unit,
    private val onDragCancel: () -> Unit,
) {
    suspend fun PointerAwaitScope.run() {
        // Wait for the first pointer to press down
        val down = DownGestures.awaitDown(this)
        val drag = FloatHolder()

        // A null result means slop was never crossed, so the method returns without calling any
        // callback.
        val dragChange = VerticalDragGestures.awaitSlop(this, down.id, down.type, SlopListener(drag))
            ?: return
        onDragStart.invoke(OffsetValue(dragChange.position))
        // The first drag report passes whatever value the slop listener left in drag.
        onVerticalDrag.invoke(dragChange, drag.element)
        // trackDrag returning true leads to onDragEnd, and returning false leads to onDragCancel.
        if (VerticalDragGestures.trackDrag(this, dragChange.id, VerticalDragListener(onVerticalDrag))) {
            onDragEnd.invoke()
        } else {
            onDragCancel.invoke()
        }
    }
}
