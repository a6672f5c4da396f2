/*
 * Evicts media cache files whose retention score falls below a threshold picked from the cleanup
 * policy. run chooses a bucket by the storage's current free space, or the bucket with the largest
 * minFreeSpace when no stats exist. It then scores each inactive cache file by age, size and
 * media-type usage. Evicted files lose their metadata entry and the file itself, and the metadata
 * store's in-memory entries are cleared at the end.
 */
package unnamed

class MediaCacheCleanupJob(
    private val configuration: CacheConfiguration,
    private val manager: MediaFileCacheManager
) {
    suspend fun run() {
        val buckets = configuration.cleanupPolicy.buckets
        if (buckets.isEmpty()) {
            Logger2.log("MediaFileCacheManager", LogMessage(EmptyBucketsMessage.instance))
            return
        }
        val stats = manager.storage.statsProvider.currentStats()
        val targetBucket = if (stats != null) {
            val freeSpace = stats.freeSpace
            // Each bucket covers a half-open range, minimum inclusive and maximum exclusive; the
            // first match in list order wins, and no match ends the run.
            buckets.firstOrNull { it.minFreeSpace <= freeSpace && freeSpace < it.maxFreeSpace }
        } else {
            buckets.maxByOrNull { it.minFreeSpace }
        }
        if (targetBucket == null) {
            Logger2.log("MediaFileCacheManager", LogMessage(NoBucketMessage(stats)))
            return
        }
        val deleted = IntHolder()
        manager.directory.listFiles(CacheFilter(manager))
            ?.forEach { file ->
                val inUse = synchronized(manager.lock) { manager.activeFiles[file.path] != null }
                if (inUse) return@forEach
                val cacheEntry = manager.metadataStore().readEntry(file) ?: return@forEach

                val age = System.currentTimeMillis() - cacheEntry.lastAccess.time
                val ageScore = targetBucket.ageScore.score(age)
                val sizeWeight = targetBucket.sizeWeight
                val size = cacheEntry.size
                val sizeScore = if (sizeWeight.referenceSize == 0L) {
                    0.0
                } else {
                    (size / sizeWeight.referenceSize).coerceIn(0.0, 1.0) * sizeWeight.weight
                }
                val mimeType = cacheEntry.mimeType
                val slash = mimeType.indexOf('/')
                // Only the part before the slash counts: video/mp4 uses videoScore, while
                // image/png or a type with no slash uses otherScore.
                val mediaType = if (slash == -1) null else mimeType.substring(0, slash)
                val typeScore = if ("video" == mediaType) {
                    targetBucket.videoScore.score(cacheEntry.usage)
                } else {
                    targetBucket.otherScore.score(cacheEntry.usage)
                }
                // Files scoring below the bucket's threshold are evicted
                if (ageScore + sizeScore + typeScore < targetBucket.retentionThreshold) {
                    deleted.element++
                    manager.metadataStore().remove(file)
                    FileHelper.deleteFile(file)
                    Logger2.log("MediaFileCacheManager", LogMessage(FileDeletedMessage(file)))
                }
            }
        Logger2.log("MediaFileCacheManager", LogMessage(CleanupDoneMessage(deleted)))
        val store = manager.metadataStore()
        synchronized(store.lock) {
            store.entries.clear()
        }
    }
}
