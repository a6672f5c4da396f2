/*
 * Runs a folder of images through translation or compression-only conversion inside a foreground
 * service, and publishes progress through companion StateFlows that any screen can observe without
 * binding. Callers use start and stop, which send intents to onStartCommand. A receiver registered
 * at runtime handles the same pause, resume and cancel actions when they arrive as broadcasts.
 * startBatchProcessing claims the StudioTaskManager task slot, applies saved settings to the
 * translation processor, prepares the model unless only compressing, counts files, then hands the
 * folder to the file processor with callbacks for progress, cancellation and pausing. The finally
 * block calls finishProcessing, which releases the slot and stops the service.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.batch

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope

import com.eldetia.cosmoscreenimagetranslate.MainActivity
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.core.ai.StudioTaskManager
import com.eldetia.cosmoscreenimagetranslate.service.translation.DownloadNotificationHelper
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Holds one batch at a time: a start intent is ignored while _isTranslating is true, and the
 * service stops itself when the batch ends, is cancelled or cannot begin.
 */
class BatchTranslationService : LifecycleService() {

    /**
     * These flows live in the companion, so they outlast any one service instance and keep their
     * last values after the service stops.
     */
    companion object {
        private const val CHANNEL_ID = "batch_translation_channel"
        
        /**
         * Public so other code in the app can send these as broadcasts; the receiver and
         * onStartCommand both map them to StudioTaskManager.setPaused.
         */
        const val ACTION_PAUSE_BATCH = "com.eldetia.cosmoscreenimagetranslate.ACTION_PAUSE_BATCH"
        const val ACTION_RESUME_BATCH = "com.eldetia.cosmoscreenimagetranslate.ACTION_RESUME_BATCH"
        private const val ACTION_CANCEL_BATCH = "com.eldetia.cosmoscreenimagetranslate.ACTION_CANCEL_BATCH"

        private const val ACTION_START_BATCH = "com.eldetia.cosmoscreenimagetranslate.ACTION_START_BATCH"
        private const val EXTRA_FOLDER_URI = "extra_folder_uri"
        private const val EXTRA_MAX_FILES = "extra_max_files"

        /**
         * True from startBatchProcessing until finishProcessing or a cancel action; it is the
         * re-entry guard for new starts.
         */
        private val _isTranslating = MutableStateFlow(false)
        val isTranslating: StateFlow<Boolean> = _isTranslating.asStateFlow()

        /**
         * Fraction from 0 to 1 of filesToProcess, not a percentage.
         */
        private val _progress = MutableStateFlow(0f)
        val progress: StateFlow<Float> = _progress.asStateFlow()

        private val _currentFile = MutableStateFlow<String?>(null)
        val currentFile: StateFlow<String?> = _currentFile.asStateFlow()

        /**
         * Holds the capped count actually to be processed, not the number of files in the folder.
         */
        private val _totalFiles = MutableStateFlow(0)
        val totalFiles: StateFlow<Int> = _totalFiles.asStateFlow()

        /**
         * Last user-facing message; cleared when a batch starts, and also set to "Translation
         * cancelled" on cancellation.
         */
        private val _error = MutableStateFlow<String?>(null)
        val error: StateFlow<String?> = _error.asStateFlow()

        /**
         * The service is started in the foreground, so onStartCommand must reach startForeground
         * on every path: via startBatchProcessing or stopWithoutBatch. The default Int.MAX_VALUE
         * means no cap.
         */
        fun start(context: Context, folderUri: Uri, maxFiles: Int = Int.MAX_VALUE) {
            val intent = Intent(context, BatchTranslationService::class.java).apply {
                action = ACTION_START_BATCH
                putExtra(EXTRA_FOLDER_URI, folderUri)
                putExtra(EXTRA_MAX_FILES, maxFiles)
            }
            context.startForegroundService(intent)
        }

        /**
         * Goes through onStartCommand, so it also works when the service is not running: a fresh
         * instance is created, handles the cancel action and stops itself.
         */
        fun stop(context: Context) {
            // Intent to stop
            val intent = Intent(context, BatchTranslationService::class.java).apply {
                action = ACTION_CANCEL_BATCH
            }
            context.startService(intent) // Use startService to trigger onStartCommand
        }
    }

    private val tag = "BatchTranslationService"

    private lateinit var notificationManager: NotificationManager
    private lateinit var fileProcessor: BatchImageFileProcessor
    private lateinit var translationProcessor: BatchImageTranslationProcessor
    private lateinit var settings: BatchImageTranslationSettings

    /**
     * Read by the cancel lambda given to processFolder, so setting it lets the file loop see the
     * cancel; reset at each batch start.
     */
    private var isCancelled = false
    /**
     * Cached so a notification rebuilt after a pause or resume keeps the last text and percent
     * instead of going back to the initial state.
     */
    private var lastProgressMessage = "Preparing..."
    private var lastProgressPercent = 0

    private var pauseObserverJob: Job? = null

    /**
     * After any action it reposts the notification, so the title and the pause/resume button show
     * the new pause state.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_PAUSE_BATCH -> StudioTaskManager.setPaused(true)
                ACTION_RESUME_BATCH -> StudioTaskManager.setPaused(false)
                ACTION_CANCEL_BATCH -> {
                    isCancelled = true
                    _isTranslating.value = false
                    // stopSelf leads to onDestroy, which cancels lifecycleScope; the running batch
                    // coroutine then gets a CancellationException and still runs its finally
                    // block.
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    stopSelf()
                }
            }
            updateNotification(lastProgressMessage, lastProgressPercent)
        }
    }

    /**
     * The lateinit fields are set here, before any onStartCommand can use them.
     */
    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        fileProcessor = BatchImageFileProcessor(application)
        translationProcessor = BatchImageTranslationProcessor(applicationContext)
        settings = BatchImageTranslationSettings(application)
        createNotificationChannel()
        
        // Register control receiver
        val filter = IntentFilter().apply {
            addAction(ACTION_PAUSE_BATCH)
            addAction(ACTION_RESUME_BATCH)
            addAction(ACTION_CANCEL_BATCH)
        }
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(
            this,
            receiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        pauseObserverJob?.cancel()
        // Any failure to unregister is swallowed so translationProcessor.close still runs.
        try {
            unregisterReceiver(receiver)
        } catch (e: Exception) {
            // Ignore
        }
        translationProcessor.close()
    }

    /**
     * START_NOT_STICKY: if the process is killed, the system does not recreate the service, so an
     * interrupted batch is not resumed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        when (intent?.action) {
            ACTION_START_BATCH -> {
                val uri = intent.getParcelableExtra<Uri>(EXTRA_FOLDER_URI)
                val maxFiles = intent.getIntExtra(EXTRA_MAX_FILES, Int.MAX_VALUE)
                // A start intent without a folder still has to satisfy the foreground requirement
                // before stopping.
                if (uri != null) {
                    startBatchProcessing(uri, maxFiles)
                } else {
                    stopWithoutBatch()
                }
            }
            // Pause and resume actions from the notification arrive here
            ACTION_PAUSE_BATCH -> StudioTaskManager.setPaused(true)
            ACTION_RESUME_BATCH -> StudioTaskManager.setPaused(false)
            ACTION_CANCEL_BATCH -> {
                isCancelled = true
                _isTranslating.value = false
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }

        return START_NOT_STICKY
    }

    private fun startBatchProcessing(uri: Uri, maxFiles: Int = Int.MAX_VALUE) {
        // A second start during a run is dropped without changing state.
        if (_isTranslating.value) return

        // The task slot is shared with other background work; when it is taken, the error is
        // published and the service stops without running a batch.
        if (StudioTaskManager.activeTask.value != null) {
            _error.value = "Another background task is already running"
            stopWithoutBatch()
            return
        }

        // Claimed before any state reset; finishProcessing releases it.
        StudioTaskManager.startTask(StudioTaskManager.TaskType.BATCH)

        _isTranslating.value = true
        isCancelled = false
        _progress.value = 0f
        _currentFile.value = null
        _totalFiles.value = 0
        _error.value = null

        startForegroundNotification()

        // Start pause check observer
        pauseObserverJob?.cancel()
        // collectLatest reposts the notification on every pause change, including the current
        // value when collection begins, so the button switches between Pause and Resume.
        pauseObserverJob = lifecycleScope.launch {
            StudioTaskManager.isPaused.collectLatest { paused ->
                updateNotification(lastProgressMessage, lastProgressPercent)
            }
        }

        lifecycleScope.launch {
            try {
                // Preferences must be loaded before updateProcessorFromSettings reads them.
                settings.loadSavedPreferences()
                updateProcessorFromSettings()

                // The model is only needed when translating. If the download fails, the listener
                // publishes an error and ends the batch.
                if (!settings.isCompressConvertOnly()) {
                    val downloadListener = DownloadNotificationHelper.createListener(
                        applicationContext,
                        lifecycleScope
                    ) {
                        _error.value = "Failed to download translation model"
                        finishProcessing()
                    }

                    translationProcessor.ensureModelReady(
                        settings.getCurrentSourceLanguage(),
                        settings.getCurrentTargetLanguage(),
                        downloadListener
                    )
                }

                val isCompressionOnly = settings.outputFormat == BatchImageOutputFormat.IMAGE
                // Archive handling is requested for every output format except IMAGE.
                val totalFilesCount = fileProcessor.countFiles(uri, isArchiveFormat = !isCompressionOnly)

                // The cosmo_ai service is capped at 50: a maxFiles of 200 becomes 50, while 10
                // stays 10.
                val actualMaxFiles = if (settings.translatorService == "cosmo_ai") minOf(maxFiles, 50) else maxFiles

                // With 30 files found and a cap of 50, 30 is processed and published as the total.
                val filesToProcess = minOf(totalFilesCount, actualMaxFiles)
                _totalFiles.value = filesToProcess

                // totalFiles is already published as 0 here, so observers see the zero count
                // alongside the error.
                if (totalFilesCount == 0) {
                    _error.value = "No image files found in the selected folder"
                    finishProcessing()
                    return@launch
                }

                fileProcessor.setSelectedFolder(uri)
                fileProcessor.processFolder(
                    uri,
                    "",
                    translationProcessor,
                    settings,
                    { progressValue, currentFileText ->
                        val progressPercentage = if (filesToProcess > 0) (progressValue / filesToProcess).coerceIn(0f, 1f) else 0f
                        _progress.value = progressPercentage
                        _currentFile.value = currentFileText

                        lastProgressMessage = "Processing: $currentFileText"
                        lastProgressPercent = (progressPercentage * 100).toInt()
                        updateNotification(lastProgressMessage, lastProgressPercent)
                    },
                    { errorText -> Log.e(tag, "Process error: $errorText") },
                    { isCancelled },
                    { StudioTaskManager.checkPause() },
                    actualMaxFiles
                )

                if (isCancelled) {
                    _error.value = "Translation cancelled"
                }
            } catch (e: CancellationException) {
                _error.value = "Translation cancelled"
                throw e
            } catch (e: Exception) {
                Log.e(tag, "Batch processing failed", e)
                _error.value = "Error: ${e.message}"
            } finally {
                finishProcessing()
            }
        }
    }

    /**
     * A start that runs no batch still owes startForeground, as the service was started with
     * startForegroundService; the notification is removed at once.
     */
    private fun stopWithoutBatch() {
        startForegroundNotification()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * Uses notification ID 2001, the same one updateNotification posts under, so progress updates
     * replace this notification. The service type is media processing on API 35 and above and data
     * sync below, and it is passed only on API 34 and above.
     */
    private fun startForegroundNotification() {
        val initialNotification = createNotification("Preparing translation...", 0)
        val serviceType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROCESSING
        } else {
            android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(2001, initialNotification, serviceType)
        } else {
            startForeground(2001, initialNotification)
        }
    }

    /**
     * Clears the running flag, releases the task slot, removes the notification and stops the
     * service; called on completion, on zero files and on model download failure.
     */
    private fun finishProcessing() {
        _isTranslating.value = false
        StudioTaskManager.stopTask()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
        // Request garbage collection after processing
        System.gc()
    }

    /**
     * Pushes every saved setting into the processor before any file is handled; the custom gap and
     * distance ratios apply only in CUSTOM layout mode.
     */
    private fun updateProcessorFromSettings() {
        translationProcessor.setPreprocessingMode(settings.preprocessingMode)
        translationProcessor.updateTranslator(
            settings.getCurrentSourceLanguage(),
            settings.getCurrentTargetLanguage(),
            settings.translatorService
        )
        translationProcessor.setTextLayoutMode(settings.textLayoutMode)
        // Compress/convert-only mode makes the processor skip translation.
        translationProcessor.setSkipTranslation(settings.isCompressConvertOnly())
        translationProcessor.setResolutionScale(settings.resolutionScale)
        translationProcessor.setRenderingMode(settings.renderingMode)
        translationProcessor.setExpansionFactor(settings.expansionFactor)
        if (settings.textLayoutMode == TextLayoutMode.CUSTOM) {
            translationProcessor.updateCustomLayoutParameters(
                settings.customVerticalGapRatio,
                settings.customHorizontalDistRatio
            )
        }
    }

    /**
     * Reads the pause state when the notification is built, so it must be rebuilt after each
     * change. The distinct request codes 1, 10 and 11 keep the three service PendingIntents from
     * replacing one another.
     */
    private fun createNotification(content: String, progress: Int): Notification {
        val isPaused = StudioTaskManager.isPaused.value

        val mainIntent = Intent(this, MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            this, 0, mainIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val stopAction = NotificationCompat.Action.Builder(
            R.drawable.ic_lucide_send,
            "Stop",
            PendingIntent.getService(
                this, 1, Intent(this, BatchTranslationService::class.java).apply { action = ACTION_CANCEL_BATCH },
                PendingIntent.FLAG_IMMUTABLE
            )
        ).build()

        val pauseResumeAction = if (isPaused) {
            NotificationCompat.Action.Builder(
                R.drawable.ic_resume,
                "Resume",
                PendingIntent.getService(
                    this, 10, Intent(this, BatchTranslationService::class.java).apply { action = ACTION_RESUME_BATCH },
                    PendingIntent.FLAG_IMMUTABLE
                )
            ).build()
        } else {
            NotificationCompat.Action.Builder(
                android.R.drawable.ic_media_pause,
                "Pause",
                PendingIntent.getService(
                    this, 11, Intent(this, BatchTranslationService::class.java).apply { action = ACTION_PAUSE_BATCH },
                    PendingIntent.FLAG_IMMUTABLE
                )
            ).build()
        }

        // progress is a percentage against a fixed maximum of 100.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(
                if (isPaused) "[Paused] Batch Translation" else "Batch Translation",
            )
            .setContentText(content)
            .setSmallIcon(R.drawable.ic_stat_logo)
            .setProgress(100, progress, false)
            .setContentIntent(pendingIntent)
            .addAction(pauseResumeAction)
            .addAction(stopAction)
            .setOngoing(true)
            .build()
    }

    /**
     * Posting under the foreground ID updates the existing ongoing notification in place.
     */
    private fun updateNotification(content: String, progress: Int) {
        val notification = createNotification(content, progress)
        notificationManager.notify(2001, notification)
    }

    /**
     * Runs in each onCreate. IMPORTANCE_LOW keeps the frequent progress updates silent.
     */
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "Batch Translation",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "Shows progress of batch image translation"
        }
        notificationManager.createNotificationChannel(channel)
    }

}
