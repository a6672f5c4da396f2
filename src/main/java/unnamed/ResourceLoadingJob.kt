/*
 * Repeatedly takes resource states from the loader's queue and processes each pending one, until
 * the scope is no longer active.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException

class ResourceLoadingJob(
    private val loader: ResourceLoader
) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            val resource = Ref.ObjectRef<ResourceState?>()
            // A null queue or any item that is not a PendingResource just starts the next turn.
            resource.element = loader.queue?.take()
            val pending = resource.element
            if (pending !is PendingResource) continue

            loader.prepare(pending)
            try {
                // The task gets the Ref itself, so it can replace resource.element; the branch
                // below dispatches on that updated value, not on pending.
                loader.runUpdate(ResourceUpdateTask(resource, loader, null))
                when (val current = resource.element) {
                    is ImageResource -> {
                        loader.handleImage(current)
                    }

                    is VideoResource -> {
                        loader.handleVideo()
                    }

                    else -> Unit
                }
            } catch (e: CancellationException) {
                // A cancelled step is not rethrown; the loop goes on while the scope is active
                loader.handleVideo()
            }
        }
    }
}
