/*
 * Passes value to the holder's current cache manager and does nothing when none is set.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ValueSender(holder: FileLoader, value: Any?) {
    val current = holder.cacheManager.value as MediaFileCacheManager?
    current?.accept(value)
}
