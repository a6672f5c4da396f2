package unnamed

import android.view.Choreographer
import kotlinx.coroutines.CoroutineScope

/**
 * Returns the [Choreographer] of the thread this block runs on.
 */
internal class ChoreographerInstanceLambda : suspend (CoroutineScope) -> Choreographer {
    /**
     * Choreographer.getInstance throws if the calling thread has no Looper.
     */
    override suspend fun invoke(scope: CoroutineScope): Choreographer =
        Choreographer.getInstance()
}
