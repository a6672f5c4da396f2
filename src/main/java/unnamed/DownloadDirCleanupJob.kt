/*
 * Deletes every file in the host's download directory that the filter accepts, then schedules a
 * cleanup callback that shares the same counter instance given to the filter.
 */
package unnamed

class DownloadDirCleanupJob(
    private val host: DownloadManagerHost,
) {
    fun run() {
        val purgedCount = CleanupCounter()

        val dir = host.dir
        val filter = DownloadFileFilter(purgedCount)

        // runCatching swallows any failure from listing or deleting, and the callback below is
        // scheduled either way, including when the directory is null or not a directory.
        if (dir != null && FileHelpers.isDirectory(dir)) runCatching {
            val files = dir.listFiles()
            files
                ?.filterNotNull()
                ?.forEach { file ->
                    if (filter(file)) FileHelpers.delete(file)
                }
        }

        host.taskRunner.schedule("DownloadManager", FileCleanupCallback(purgedCount))
    }
}
