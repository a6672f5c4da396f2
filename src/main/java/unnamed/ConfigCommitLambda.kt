/*
 * Commits the given cache configuration to the media file cache manager each time run is called.
 */
package unnamed

class ConfigCommitLambda(
    private val manager: MediaFileCacheManager,
    private val configuration: CacheConfiguration
) {
    suspend fun run() {
        val scope = MediaFileCacheManager.defaultConfiguration
        manager.commit(configuration)
    }
}
