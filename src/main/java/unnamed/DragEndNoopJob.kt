/*
 * Drag-end handler that ignores the offset and returns Unit immediately, doing no work.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class DragEndNoopJob {

    suspend fun CoroutineScope.run(it: OffsetValue) = Unit

}
