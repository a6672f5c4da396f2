/*
 * Runs a suspending block with the latest inputs, then dispatches a new handler on the scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

// Kotlin coroutine: runs a block with the latest captured inputs, then hands the scope and a new
// LatestInputsHandler to RequestRunner.dispatch.
class LatestInputsRunner(
    private val block: suspend (Any) -> Any,
    private val latestInputs: Any,
    private val scope: CoroutineScope,
) {
    suspend fun run() {
        // The block's return value is discarded, and if the block throws, dispatch never happens.
        this.block.invoke(this.latestInputs)
        RequestRunner.dispatch(this.scope, LatestInputsHandler())
    }
}
