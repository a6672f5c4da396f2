/*
 * Downloads a url into a file, but only after the host's startup signal completes. Once the
 * download returns, the job's key is removed from runningJobs under host.lock. A failure comes
 * back with the url in its message.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.CoroutineScope

class FileDownloader(
    private val host: DownloadManagerHost,
    private val url: String,
    private val outputFile: File,
    private val timeout: DownloadTimeout,
    private val downloadKey: DownloadKey,
) : suspend (CoroutineScope) -> Result<DownloadedContent> {

    override suspend fun invoke(scope: CoroutineScope): Result<DownloadedContent> {
        host.startupSignal.await()

        val res = host.downloader.value.download(url, outputFile, timeout)
        val success = res.getOrNull()
        // Now that download finished we may remove job from `runningJobs`
        synchronized(host.lock) {
            host.runningJobs.remove(downloadKey)
        }
        // If download failed we have the cause
        if (success == null) {
            return Result.failure(
                Exception("Failed to download content from url ($url)", res.exceptionOrNull())
            )
        }
        return Result.success(success)
    }
}
