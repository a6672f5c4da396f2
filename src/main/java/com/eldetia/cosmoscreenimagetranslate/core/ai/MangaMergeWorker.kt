/*
 * Merges several comics from the library into one new folder under a library root, then rescans
 * the library so the merged folder is picked up. doWork reads manga ids, the new folder name and
 * the root URI from the input data, and runs in the foreground under a notification. For each
 * manga it moves the chapter files or chapter folders into the new folder with the title as a
 * prefix. It removes a manga's database row and original folder only when all of that manga's
 * content moved. Progress text goes to both the notification and setProgress, and the notification
 * is cancelled when the run ends.
 */
package com.eldetia.cosmoscreenimagetranslate.core.ai

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.documentfile.provider.DocumentFile
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.data.AppDatabase
import com.eldetia.cosmoscreenimagetranslate.data.LibraryRepositoryImpl
import com.eldetia.cosmoscreenimagetranslate.domain.library.service.LibraryScanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class MangaMergeWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Shared by channel creation, the per-manga progress updates and the cancel in the finally
     * block.
     */
    private val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    companion object {
        private const val CHANNEL_ID = "manga_merge_channel"
        /**
         * One id is used for both the foreground info and updateNotification, so each update
         * replaces the foreground notification's text.
         */
        private const val NOTIFICATION_ID = 1003
        private const val TAG = "MangaMergeWorker"

        /**
         * Callers must supply all three input keys, while KEY_PROGRESS is only written back as
         * progress data holding the current status text.
         */
        const val KEY_MANGA_IDS = "KEY_MANGA_IDS"
        const val KEY_NEW_FOLDER_NAME = "KEY_NEW_FOLDER_NAME"
        const val KEY_LIBRARY_ROOT_URI = "KEY_LIBRARY_ROOT_URI"
        const val KEY_PROGRESS = "KEY_PROGRESS"
    }

    /**
     * Runs on Dispatchers.IO because the content resolver calls and DocumentFile listing block the
     * thread.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // A missing input fails the work before any notification is shown or the database is
        // opened.
        val mangaIds = inputData.getLongArray(KEY_MANGA_IDS) ?: return@withContext Result.failure()
        val newFolderName = inputData.getString(KEY_NEW_FOLDER_NAME) ?: return@withContext Result.failure()
        val libraryRootUriStr = inputData.getString(KEY_LIBRARY_ROOT_URI) ?: return@withContext Result.failure()

        // The channel has to exist before setForeground posts a notification on CHANNEL_ID.
        createNotificationChannel()
        setForeground(createForegroundInfo("Initializing merge..."))

        val database = AppDatabase.getDatabase(applicationContext)
        val mangaDao = database.mangaDao()
        val chapterDao = database.chapterDao()
        val categoryDao = database.categoryDao()
        val repository = LibraryRepositoryImpl(mangaDao, chapterDao)
        val scanner = LibraryScanner(applicationContext, repository, categoryDao)

        try {
            val libraryRootUri = Uri.parse(libraryRootUriStr)
            // A null from fromTreeUri throws here, and the outer catch turns that into
            // Result.failure.
            val libraryRootDir = DocumentFile.fromTreeUri(applicationContext, libraryRootUri)!!
            if (!libraryRootDir.exists()) {
                Log.e(TAG, "Library root not found: $libraryRootUriStr")
                return@withContext Result.failure()
            }

            // 1. Get actual manga entities
            val mangas = mangaIds.toList().mapNotNull { mangaDao.getMangaByIdSuspend(it) }
            // mapNotNull drops ids that no longer resolve, so 3 ids with one deleted manga merge 2
            // comics, and the work fails only when none resolve.
            if (mangas.isEmpty()) {
                Log.e(TAG, "No mangas found to merge")
                return@withContext Result.failure()
            }

            // 2. Create new comic folder
            val newFolder = libraryRootDir.createDirectory(newFolderName)
            if (newFolder == null) {
                Log.e(TAG, "Failed to create directory: $newFolderName")
                return@withContext Result.failure()
            }
            val newFolderUri = newFolder.uri

            val total = mangas.size
            mangas.forEachIndexed { index, manga ->
                val progress = index + 1
                // The count is 1-based, so index 0 of 3 mangas shows "Merging 1/3: <title>".
                val msg = "Merging $progress/$total: ${manga.title}"
                updateNotification(msg)
                setProgress(workDataOf(KEY_PROGRESS to msg))

                // The title prefix keeps same-named files or chapters from different comics apart
                // inside the shared folder.
                val prefix = manga.title
                // Fetch chapters for this manga
                val chapters = chapterDao.getChaptersByMangaId(manga.id).first()
                // This line and the chapter fetch sit outside the per-chapter try, so an exception
                // here aborts the whole merge and leaves earlier mangas already moved.
                val mangaDocFile = DocumentFile.fromTreeUri(applicationContext, Uri.parse(manga.url))!!
                // Any failed move, skipped subdirectory or exception clears this flag, and a
                // cleared flag stops the manga's row and folder from being deleted.
                var allMoved = true
                
                chapters.forEach { chapter ->
                    try {
                        val chapterUri = Uri.parse(chapter.url)
                        // A chapter whose url equals the manga url is the comic folder itself,
                        // meaning its pages sit directly inside it.
                        val sourceDocFile = if (chapterUri.toString() == manga.url) mangaDocFile else DocumentFile.fromTreeUri(applicationContext, chapterUri)!!
                        if (sourceDocFile.uri == mangaDocFile.uri) {
                            // Flat folder comic: move and rename all files inside
                            val entries = sourceDocFile.listFiles()
                            // Subdirectories are not moved in the flat case, so the manga is kept
                            // instead of deleting its folder along with them.
                            if (entries.any { it.isDirectory }) allMoved = false
                            val files = entries.filter { !it.isDirectory }
                            files.forEach { file ->
                                val newFileName = "${prefix}_${file.name}"
                                // moveDocument needs the current parent and returns the moved
                                // document's URI or null, and the rename then turns "001.jpg" into
                                // "Title_001.jpg".
                                val movedUri = DocumentsContract.moveDocument(
                                    applicationContext.contentResolver,
                                    file.uri,
                                    sourceDocFile.uri,
                                    newFolderUri
                                )
                                if (movedUri != null) {
                                    DocumentsContract.renameDocument(
                                        applicationContext.contentResolver,
                                        movedUri,
                                        newFileName
                                    )
                                } else {
                                    // The file stays in the source folder, so the manga and its
                                    // folder are kept.
                                    allMoved = false
                                }
                            }
                        } else {
                            // Subfolder chapter: Move entire chapter folder with prefixed name
                            val newChapterName = "${prefix}.${chapter.name}"
                            // mangaDocFile is given as the source parent, so this expects the
                            // chapter folder to be a direct child of the comic folder, and it
                            // renames chapter "Ch 1" to "Title.Ch 1".
                            val movedUri = DocumentsContract.moveDocument(
                                applicationContext.contentResolver,
                                sourceDocFile.uri,
                                mangaDocFile.uri,
                                newFolderUri
                            )
                            if (movedUri != null) {
                                DocumentsContract.renameDocument(
                                    applicationContext.contentResolver,
                                    movedUri,
                                    newChapterName
                                )
                            } else {
                                allMoved = false
                            }
                        }
                    } catch (e: Exception) {
                        // The failure is limited to this chapter, so the remaining chapters are
                        // still attempted.
                        Log.e(TAG, "Error moving chapter ${chapter.name}", e)
                        allMoved = false
                    }
                }
                
                // Delete old manga from database and clear its original folder
                // This runs only when every chapter of this manga was moved, and the database
                // row is removed first.
                if (allMoved) {
                    repository.deleteManga(manga)
                    mangaDocFile.delete()
                } else {
                    Log.e(TAG, "Keeping ${manga.title}: not all content was moved")
                }
            }

            // 3. Scan library root to pick up the newly merged manga
            updateNotification("Finalizing library scan...")
            // The scan is narrowed to the root whose stored uri string matches the input exactly,
            // and if no root matches, every root is rescanned.
            val roots = database.libraryRootDao().getAllRootsSync()
            val targetRoot = roots.find { it.uri == libraryRootUriStr }
            if (targetRoot != null) {
                scanner.scanRootDirectory(targetRoot.id, libraryRootUri)
            } else {
                roots.forEach { root ->
                    scanner.scanRootDirectory(root.id, Uri.parse(root.uri))
                }
            }

            // This is returned even when some mangas were kept because their content did not fully
            // move.
            Result.success()
        } catch (e: Exception) {
            Log.e(TAG, "Merge failed", e)
            Result.failure()
        } finally {
            // Runs on success, on the early failures inside the try and on exceptions alike.
            notificationManager.cancel(NOTIFICATION_ID)
        }
    }

    /**
     * Builds the same ongoing notification as updateNotification and wraps it for setForeground.
     */
    private fun createForegroundInfo(contentText: String): ForegroundInfo {
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setContentTitle("Merging Comics")
            .setContentText(contentText)
            .setSmallIcon(R.drawable.rounded_progress_activity_24)
            .setOngoing(true)
            .build()

        // From Android Q on, the foreground service type is declared as data sync.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(NOTIFICATION_ID, notification)
        }
    }

    /**
     * Calling this on every run is harmless, because creating a channel with an existing id does
     * not add a second one.
     */
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "Manga Merge",
            NotificationManager.IMPORTANCE_LOW
        )
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Posting under NOTIFICATION_ID replaces the current notification rather than adding another
     * one.
     */
    private fun updateNotification(contentText: String) {
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setContentTitle("Merging Comics")
            .setContentText(contentText)
            .setSmallIcon(R.drawable.rounded_progress_activity_24)
            .setOngoing(true)
            .build()
        notificationManager.notify(NOTIFICATION_ID, notification)
    }
}
