package com.eldetia.cosmoscreenimagetranslate.service.translation

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.eldetia.cosmoscreenimagetranslate.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the progress of a language model download as a notification. onError runs on the main
 * thread of scope when the download fails.
 */
object DownloadNotificationHelper {

    private const val CHANNEL_ID = "model_download_channel"
    private const val NOTIFICATION_ID = 3001

    fun createListener(
        context: Context,
        scope: CoroutineScope,
        onError: (() -> Unit)? = null
    ): ModelDownloadListener {
        val appContext = context.applicationContext
        val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Model Download", NotificationManager.IMPORTANCE_LOW)
        )

        fun notify(text: String, ongoing: Boolean) {
            val builder = NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setContentTitle("Translation model")
                .setContentText(text)
                .setSmallIcon(R.drawable.ic_stat_logo)
                .setOngoing(ongoing)
            if (ongoing) builder.setProgress(0, 0, true)
            notificationManager.notify(NOTIFICATION_ID, builder.build())
        }

        return object : ModelDownloadListener {
            override fun onModelDownloadStarted(sourceLanguage: String, targetLanguage: String) {
                notify("Downloading $sourceLanguage → $targetLanguage", true)
            }

            override fun onModelDownloadComplete(sourceLanguage: String, targetLanguage: String) {
                notificationManager.cancel(NOTIFICATION_ID)
            }

            override fun onModelDownloadFailed(sourceLanguage: String, targetLanguage: String, error: String) {
                notify("Download failed: $error", false)
                if (onError != null) scope.launch(Dispatchers.Main) { onError() }
            }
        }
    }
}
