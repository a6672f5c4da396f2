/*
 * Drag-end handler that ignores the offset and returns Unit immediately, doing no work.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

class DragEndNoopJob {

    suspend fun CoroutineScope.run(it: Offset) = Unit

}
