/*
 * Waits for the owner's showAuthorizationScreenTask logger to complete, then collects the start
 * destination flow conflated, so a slow collector only gets the latest value.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.conflate

class CollectSettingsFlow(
   val owner: StartDestinationController
) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      owner.showAuthorizationScreenTask.logger.await()
      owner.startDestinationState().currentStartDestination
         .conflate()
         .collect(StartDestinationCollector(owner, 1))
   }
}
