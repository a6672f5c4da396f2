/*
 * Runs block with this scope as its receiver and awaits it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.scopedInvoke(
    block: suspend CoroutineScope.() -> Unit,
) {
    block.invoke(this)
}
