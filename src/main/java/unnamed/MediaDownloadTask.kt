/*
 * Resolves a list of media urls to a local file in three stages. It returns the first non-empty
 * cached file, otherwise joins a download already running for any of the urls. Failing both, it
 * loads warmup data on the IO dispatcher and starts or reuses a download keyed by url and file
 * path. An empty list or a file that cannot be made yields Result.failure.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class MediaDownloadTask(
   val owner: MediaFileCacheManager,
   val mediaUrlList: List<String>
) : suspend (CoroutineScope) -> Result<Any?> {
   override suspend fun invoke(scope: CoroutineScope): Result<Any?> {
      // An empty list fails before any cache or download lookup.
      if (mediaUrlList.isEmpty()) {
         return Result.failure(Exception("Url list is empty"))
      }

      val config = owner.config

      // An already cached, non-empty file is returned right away
      val cached = mediaUrlList.asSequence()
         .map(CachedFileForUrl(owner))
         .firstOrNull { it.second.exists() && it.second.length() > 0L }
      if (cached != null) {
         AppLog.debug("MediaFileCacheManager", LogMessage(FileDownloadedResponse(cached)))
         return Result.success(cached.second)
      }

      // Join a download that is already running for one of the urls
      var task: DownloadTask? = null
      for (url in mediaUrlList) {
         // Urls without a file are skipped, and the loop stops at the first url that has a
         // registered task.
         val file = owner.fileForUrl(url) ?: continue
         val downloadManager = owner.downloadManager
         // This read uses the same lock as the registration below.
         synchronized(downloadManager.lock) {
            task = downloadManager.tasks[DownloadKey(url, file.path)]
         }
         if (task != null) {
            break
         }
      }
      val runningTask = task
      if (runningTask != null) {
         return owner.awaitDownload(runningTask, null)
      }

      // The config is read again here, so warmup uses the current value while the download options
      // use the one taken at the start.
      val currentConfig = owner.config
      if (currentConfig.warmup.enabled) {
         AppLog.debug("MediaFileCacheManager", LogMessage(WarmupMessages.ENABLED))
         owner.prepareWarmup(currentConfig)
      }

      val warmup = withContext(owner.dispatchers.io(), WarmupLoader(owner, config, mediaUrlList))
      val url = warmup.url
      val file = owner.fileForUrl(url)
      file?.parentFile?.mkdirs()
      if (file == null) {
         return Result.failure(Exception("Can't create file for media file by url ($url)"))
      }

      val downloadManager = owner.downloadManager
      val options = DownloadOptions(config.download.sizeLimit)
      // The check and the insert share one synchronized block, so concurrent callers for the same
      // key get one DownloadTask instead of starting two jobs.
      val downloadTask = synchronized(downloadManager.lock) {
         val key = DownloadKey(url, file.path)
         val existing = downloadManager.tasks[key]
         if (existing != null) {
            downloadManager.logger.debug("DownloadManager", DownloadExistsMessage(url))
            existing
         } else {
            val created = DownloadTask(
               url,
               (downloadManager.scope.value as CoroutineScope)
                  .async(block = DownloadJob(downloadManager, url, file, options, key))
            )
            downloadManager.tasks[key] = created
            created
         }
      }

      return owner.awaitDownload(downloadTask, DownloadResultHandler(owner, warmup))
   }
}
