/*
 * Runs a StateScopeBlock for the state in a child coroutine scope and returns only after that
 * block and all its child coroutines finish.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

suspend fun CollectorScope.StateCollector(state: LazyGridItem) {
    coroutineScope(StateScopeBlock(this, state, null))
}
