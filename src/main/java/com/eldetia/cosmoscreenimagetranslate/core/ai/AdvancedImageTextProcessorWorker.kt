/*
 * Runs one of three long image-text jobs (detect and copy, smart stitching, or paste and inpaint)
 * as a foreground WorkManager coroutine worker, with the job chosen by its input Data. doWork
 * reads the required mode, chapter ids and root URI, starts a task in StudioTaskManager, registers
 * a receiver for pause, resume and stop broadcasts, then loads the chapters and hands them to
 * AdvancedImageTextProcessor. The processor's progress callbacks store the latest text in
 * lastProgress, publish it as worker progress and redraw the notification, while its pause check
 * defers to StudioTaskManager.checkPause. The notification's buttons send broadcasts back into the
 * same receiver, and the finally block tears all of this down in one place.
 */
package com.eldetia.cosmoscreenimagetranslate.core.ai

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.data.AppDatabase
import com.eldetia.cosmoscreenimagetranslate.ui.batch.ImagePreprocessingMode
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Input keys, modes and defaults are listed in the companion object; callers must supply KEY_MODE,
 * KEY_CHAPTER_IDS and KEY_MANGA_ROOT_URI or the work fails at once.
 */
class AdvancedImageTextProcessorWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Latest progress text, written by every onProgress callback and read by the receiver and the
     * pause observer, so a pause or resume redraw keeps showing the current step instead of a
     * blank line.
     */
    private var lastProgress = "Initializing..."

    /**
     * Pause and resume only flip the shared flag in StudioTaskManager; the running processor
     * notices it through checkPause. Stop cancels the unique work named
     * "studio_text_processor_work", so it ends this worker only when it was enqueued under that
     * name.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_PAUSE -> StudioTaskManager.setPaused(true)
                ACTION_RESUME -> StudioTaskManager.setPaused(false)
                ACTION_STOP -> {
                    WorkManager.getInstance(applicationContext).cancelUniqueWork("studio_text_processor_work")
                }
            }
            // Redrawing after every action swaps the button between Pause and Resume; the pause
            // observer in doWork may redraw again for the same change, which is harmless.
            updateNotification(lastProgress)
        }
    }

    /**
     * Builds the notification from the current pause flag: when paused it offers Resume and a
     * "[Paused]" title, otherwise Pause. Request codes 10, 11 and 12 keep the three PendingIntents
     * separate, and FLAG_IMMUTABLE gives each one an explicit mutability.
     */
    private fun createForegroundInfo(progress: String): ForegroundInfo {
        val isPaused = StudioTaskManager.isPaused.value
        val pauseResumeAction = if (isPaused) {
            // setPackage makes the broadcast explicit, which is what lets it reach a receiver
            // registered with RECEIVER_NOT_EXPORTED.
            val intent = Intent(ACTION_RESUME).setPackage(applicationContext.packageName)
            val pendingIntent = PendingIntent.getBroadcast(applicationContext, 10, intent, PendingIntent.FLAG_IMMUTABLE)
            NotificationCompat.Action(R.drawable.play, "Resume", pendingIntent)
        } else {
            val intent = Intent(ACTION_PAUSE).setPackage(applicationContext.packageName)
            val pendingIntent = PendingIntent.getBroadcast(applicationContext, 11, intent, PendingIntent.FLAG_IMMUTABLE)
            NotificationCompat.Action(android.R.drawable.ic_media_pause, "Pause", pendingIntent)
        }

        val stopIntent = Intent(ACTION_STOP).setPackage(applicationContext.packageName)
        val stopPendingIntent = PendingIntent.getBroadcast(applicationContext, 12, stopIntent, PendingIntent.FLAG_IMMUTABLE)
        val stopAction = NotificationCompat.Action(R.drawable.trash, "Stop", stopPendingIntent)

        // setOngoing keeps the user from swiping the notification away while the worker runs.
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setContentTitle(if (isPaused) "[Paused] Image Smart Stitching" else "Image Smart Stitching")
            .setContentText(progress)
            .setSmallIcon(R.drawable.ic_copy)
            .setOngoing(true)
            .addAction(pauseResumeAction)
            .addAction(stopAction)
            .build()
        // On Q and newer the foreground service type is passed as data sync; older releases take
        // only the id and notification.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            ForegroundInfo(
                NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(NOTIFICATION_ID, notification)
        }
    }

    /**
     * Creating a channel that already exists does not duplicate it, so calling this on every run
     * is fine.
     */
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "Image Smart Stitching",
            NotificationManager.IMPORTANCE_LOW
        )
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Posting under the same NOTIFICATION_ID replaces the foreground notification in place rather
     * than adding a new one.
     */
    private fun updateNotification(progress: String) {
        val notification = createForegroundInfo(progress).notification
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    override suspend fun doWork(): Result = coroutineScope {
        // Missing required input fails before any task is started or receiver registered, so no
        // cleanup is needed on these paths.
        val mode = inputData.getString(KEY_MODE) ?: return@coroutineScope Result.failure()
        val chapterIds = inputData.getLongArray(KEY_CHAPTER_IDS) ?: return@coroutineScope Result.failure()
        val mangaRootUri = inputData.getString(KEY_MANGA_ROOT_URI) ?: return@coroutineScope Result.failure()

        // -1 marks "no manga id" and is turned into null for startTask.
        val mangaId = inputData.getLong("mangaId", -1L)

        // Started before the try so the matching stopTask in finally runs on every later exit
        // path.
        StudioTaskManager.startTask(StudioTaskManager.TaskType.STUDIO, if (mangaId != -1L) mangaId else null)

        createNotificationChannel()
        
        // Register broadcast receiver
        val filter = IntentFilter().apply {
            addAction(ACTION_PAUSE)
            addAction(ACTION_RESUME)
            addAction(ACTION_STOP)
        }
        ContextCompat.registerReceiver(
            applicationContext,
            receiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // coroutineScope waits for all its children before returning, so cancelling this collector
        // in finally is what lets doWork finish.
        val pauseObserverJob = launch {
            StudioTaskManager.isPaused.collect {
                updateNotification(lastProgress)
            }
        }

        try {
            // Promoting to foreground before the heavy work lets the job keep running with the
            // notification shown.
            setForeground(createForegroundInfo("Initializing..."))

            val chapterDao = AppDatabase.getDatabase(applicationContext).chapterDao()
            // Ids with no row are dropped: ids [5, 9] with no chapter 9 process only chapter 5,
            // and an all-missing list is still passed on as empty.
            val chapters = chapterIds.toList().mapNotNull { chapterDao.getChapterById(it) }

            val processor = AdvancedImageTextProcessor(applicationContext)

            when (mode) {
                MODE_DETECT -> {
                    val srcLang = inputData.getString(KEY_SOURCE_LANG) ?: "ja"
                    val tgtLang = inputData.getString(KEY_TARGET_LANG) ?: "en"
                    val layoutModeStr = inputData.getString(KEY_TEXT_LAYOUT_MODE) ?: TextLayoutMode.COMIC_VERTICAL_TEXT.name

                    val preprocessingModeStr = inputData.getString(KEY_PREPROCESSING) ?: ImagePreprocessingMode.COMIC.name
                    val scale = inputData.getFloat(KEY_RESOLUTION_SCALE, 2048f)
                    val chunkSize = inputData.getInt(KEY_CHUNK_SIZE, 1000)

                    // valueOf throws on an unknown name, so a bad or stale string falls back to
                    // the default enum instead of failing the work.
                    val textLayoutMode = try { TextLayoutMode.valueOf(layoutModeStr) } catch (e: Exception) { TextLayoutMode.COMIC_VERTICAL_TEXT }
                    val preprocessingMode = try { ImagePreprocessingMode.valueOf(preprocessingModeStr) } catch (e: Exception) { ImagePreprocessingMode.COMIC }

                    processor.detectAndCopy(
                        effectiveUriStr = mangaRootUri,
                        chaptersToProcess = chapters,
                        sourceLanguage = srcLang,
                        targetLanguage = tgtLang,
                        textLayoutMode = textLayoutMode,
                        preprocessingMode = preprocessingMode,
                        resolutionScale = scale,
                        chunkSize = chunkSize,
                        checkStop = { StudioTaskManager.checkPause() },
                        onProgress = { progress ->
                            lastProgress = progress
                            val outputData = workDataOf(KEY_PROGRESS to progress)
                            setProgressAsync(outputData)
                            updateNotification(progress)
                        }
                    )
                    // The result echoes the mode so an observer of the finished work can tell
                    // which job produced it.
                    Result.success(workDataOf(KEY_MODE to MODE_DETECT))
                }
                MODE_STITCH -> {
                    // Unlike the other inputs this reads a literal key name, so callers must set
                    // exactly "KEY_TARGET_HEIGHT"; 1500 is used when absent.
                    val height = inputData.getInt("KEY_TARGET_HEIGHT", 1500)
                    val lang = inputData.getString(KEY_SOURCE_LANG) ?: "ja"
                    
                    processor.smartStitch(
                        mangaRootUri = mangaRootUri,
                        chapters = chapters,
                        targetHeight = height,
                        sourceLang = lang,
                        checkPause = { StudioTaskManager.checkPause() },
                        onProgress = { progress ->
                            lastProgress = progress
                            val outputData = workDataOf(KEY_PROGRESS to progress)
                            setProgressAsync(outputData)
                            updateNotification(progress)
                        }
                    )
                    Result.success(workDataOf(KEY_MODE to MODE_STITCH))
                }
                MODE_INPAINT -> {
                    val fontName = inputData.getString(KEY_FONT_NAME) ?: "Default"
                    val renderingModeStr = inputData.getString(KEY_RENDERING_MODE) ?: "SHRINK"
                    // The fixed text size is read from KEY_EXPANSION_FACTOR and defaults to 0f
                    // when unset.
                    val fixedSize = inputData.getFloat(KEY_EXPANSION_FACTOR, 0f)
                    val isBold = inputData.getBoolean(KEY_IS_BOLD, false)

                    val renderingMode = try { OverlayRenderingMode.valueOf(renderingModeStr) } catch (e: Exception) { OverlayRenderingMode.SHRINK }

                    processor.pasteAndInpaint(
                        chaptersToProcess = chapters,
                        mangaRootUriStr = mangaRootUri,
                        fontName = fontName,
                        renderingMode = renderingMode,
                        fixedSize = fixedSize,
                        isBold = isBold,
                        checkStop = { StudioTaskManager.checkPause() },
                        onProgress = { progress ->
                            lastProgress = progress
                            val outputData = workDataOf(KEY_PROGRESS to progress)
                            setProgressAsync(outputData)
                            updateNotification(progress)
                        }
                    )
                    Result.success(workDataOf(KEY_MODE to MODE_INPAINT))
                }
                else -> Result.failure()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Worker failed", e)
            Result.failure()
        } finally {
            // unregisterReceiver throws if the receiver is not registered, so the error is
            // swallowed to let the remaining cleanup run.
            try { applicationContext.unregisterReceiver(receiver) } catch (e: Exception) {}
            pauseObserverJob.cancel()
            // Clears the shared task state on success, failure and cancellation alike.
            StudioTaskManager.stopTask()
            notificationManager.cancel(NOTIFICATION_ID)
        }
    }

    /**
     * The action strings stay private because only this worker's notification sends them; the KEY_
     * and MODE_ constants are public for code that builds the input Data.
     */
    companion object {
        private const val TAG = "TextProcessorWorker"
        private const val CHANNEL_ID = "text_processor_channel"
        private const val NOTIFICATION_ID = 1002

        private const val ACTION_PAUSE = "com.eldetia.cosmoscreenimagetranslate.ACTION_PAUSE"
        private const val ACTION_RESUME = "com.eldetia.cosmoscreenimagetranslate.ACTION_RESUME"
        private const val ACTION_STOP = "com.eldetia.cosmoscreenimagetranslate.ACTION_STOP"

        const val KEY_MODE = "KEY_MODE"
        const val KEY_CHAPTER_IDS = "KEY_CHAPTER_IDS"
        const val KEY_MANGA_ROOT_URI = "KEY_MANGA_ROOT_URI"
        const val KEY_SOURCE_LANG = "KEY_SOURCE_LANG"
        const val KEY_TARGET_LANG = "KEY_TARGET_LANG"
        const val KEY_STRICT_WRAP = "KEY_STRICT_WRAP"
        const val KEY_IS_VERTICAL = "KEY_IS_VERTICAL"
        const val KEY_IS_BOLD = "KEY_IS_BOLD"
        const val KEY_TEXT_LAYOUT_MODE = "KEY_TEXT_LAYOUT_MODE"

        const val KEY_PREPROCESSING = "KEY_PREPROCESSING"
        const val KEY_RESOLUTION_SCALE = "KEY_RESOLUTION_SCALE"
        const val KEY_CHUNK_SIZE = "KEY_CHUNK_SIZE"
        const val KEY_FONT_NAME = "KEY_FONT_NAME"
        const val KEY_RENDERING_MODE = "KEY_RENDERING_MODE"
        const val KEY_EXPANSION_FACTOR = "KEY_EXPANSION_FACTOR"
        const val KEY_PROGRESS = "KEY_PROGRESS"

        const val MODE_DETECT = "DETECT"
        const val MODE_INPAINT = "INPAINT"
        const val MODE_STITCH = "STITCH"
    }
}
