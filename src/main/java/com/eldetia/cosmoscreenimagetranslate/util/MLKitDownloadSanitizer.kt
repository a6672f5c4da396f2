package com.eldetia.cosmoscreenimagetranslate.util

import android.app.DownloadManager
import android.content.Context
import android.os.Looper
import android.util.Log

object MLKitDownloadSanitizer {
    private const val TAG = "MLKitDownloadSanitizer"

    @Volatile
    private var isHandlerInstalled = false

    private const val PREFS_MLKIT_INTERNAL = "com.google.mlkit.internal"
    private const val PREFIX_DOWNLOADING_ID = "downloading_model_id_"
    private const val PREFIX_DOWNLOADING_HASH = "downloading_model_hash_"
    private const val PREFIX_DOWNLOADING_TYPE = "downloading_model_type_"

    /**
     * Installs a global uncaught exception handler that intercepts Google ML Kit's internal
     * DownloadProvider SecurityExceptions and cleans up ML Kit's stored download state. They are
     * suppressed on background threads; on the main thread they still reach the previous handler.
     */
    fun installSecurityExceptionHandler(context: Context) {
        // Double-checked with the @Volatile flag so that concurrent callers install the handler
        // only once and don't chain it onto itself.
        if (isHandlerInstalled) return
        synchronized(this) {
            if (isHandlerInstalled) return

            isHandlerInstalled = true
            // The application context is kept instead of the caller's, because the handler lambda
            // lives for the whole process.
            val appContext = context.applicationContext
            // The previous handler is captured before being replaced so that non-matching errors
            // still reach it. Matching exceptions are only forwarded when thrown on the main
            // thread, whose looper cannot keep running after an uncaught exception.
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

            Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
                if (isDownloadManagerSecurityException(throwable)) {
                    Log.e(TAG, "Intercepted and suppressed ML Kit DownloadProvider SecurityException on thread '${thread.name}': ${throwable.message}")
                    // Clean up invalid states in ML Kit preference store immediately
                    sanitizeDownloadPreferences(appContext)
                    // The main looper has already stopped, so the process must end normally
                    if (thread == Looper.getMainLooper().thread) {
                        defaultHandler?.uncaughtException(thread, throwable)
                    }
                } else {
                    // Forward all other errors to the original handler
                    defaultHandler?.uncaughtException(thread, throwable)
                }
            }

            Log.d(TAG, "ML Kit DownloadProvider SecurityException handler installed.")
        }
    }

    /**
     * Walks the cause chain looking for SecurityExceptions matching ML Kit provider ownership constraints
     */
    fun isDownloadManagerSecurityException(throwable: Throwable?): Boolean {
        // Follows causes so a matching SecurityException wrapped in another exception is still
        // found. A null message counts as empty and never matches.
        var current: Throwable? = throwable
        while (current != null) {
            if (current is SecurityException) {
                val message = current.message ?: ""
                if (message.contains("ACCESS_ALL_DOWNLOADS", ignoreCase = true) ||
                    message.contains("DownloadProvider", ignoreCase = true) ||
                    message.contains("content://downloads", ignoreCase = true)) {
                    return true
                }
            }
            current = current.cause
        }
        return false
    }

    /**
     * Inspects ML Kit's internal shared preferences for active/downloading translation model
     * download IDs. If any of them:
     * 1. Are no longer valid/active.
     * 2. Have invalid ownership (throwing SecurityException when queried),
     * they are removed from preferences together with their hash and type entries.
     */
    fun sanitizeDownloadPreferences(context: Context) {
        // Everything is wrapped in try because this runs from inside the uncaught exception
        // handler, where a new throw must not escape.
        try {
            val prefs = context.getSharedPreferences(PREFS_MLKIT_INTERNAL, Context.MODE_PRIVATE)
            val allPrefs = prefs.all
            if (allPrefs.isEmpty()) return

            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            val keysToRemove = mutableListOf<String>()
            val securityErrorIds = mutableListOf<Long>()

            for ((key, value) in allPrefs) {
                // Only Long values are treated as download IDs. An ID of zero or less, or a
                // missing DownloadManager, leaves isValid false, so the entry is purged.
                if (key.startsWith(PREFIX_DOWNLOADING_ID) && value is Long) {
                    val downloadId = value
                    var isValid = false

                    if (downloadManager != null && downloadId > 0) {
                        try {
                            // A SecurityException here means the download belongs to another app
                            val pfd = downloadManager.openDownloadedFile(downloadId)
                            pfd?.close()
                            isValid = true
                        } catch (e: SecurityException) {
                            Log.w(TAG, "SecurityException accessing download ID $downloadId for $key. Invalid ownership; will purge.")
                            securityErrorIds.add(downloadId)
                            isValid = false
                        } catch (e: Exception) {
                            // Fall back to checking the download status
                            isValid = isDownloadActive(downloadManager, downloadId)
                        }
                    }

                    if (!isValid) {
                        keysToRemove.add(key)
                        // Add associated tracking prefs for this id
                        val modelHash = key.substring(PREFIX_DOWNLOADING_ID.length)
                        keysToRemove.add(PREFIX_DOWNLOADING_HASH + modelHash)
                        keysToRemove.add(PREFIX_DOWNLOADING_TYPE + modelHash)
                    }
                }
            }

            if (keysToRemove.isNotEmpty()) {
                // Removals are collected first and committed in one asynchronous apply.
                val editor = prefs.edit()
                for (key in keysToRemove) {
                    editor.remove(key)
                }
                editor.apply()
                Log.i(TAG, "Purged ${keysToRemove.size} invalid ML Kit download preference keys.")
            }

            // Attempt to cancel/remove ownerless downloads from DownloadManager
            for (downloadId in securityErrorIds) {
                try {
                    downloadManager?.remove(downloadId)
                } catch (ignored: Exception) { }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error during ML Kit download state sanitization: ${e.message}", e)
        }
    }

    private fun isDownloadActive(downloadManager: DownloadManager, downloadId: Long): Boolean {
        try {
            // A missing row, a missing status column or a failed query all return false, which
            // marks the entry for purging.
            downloadManager.query(DownloadManager.Query().setFilterById(downloadId))?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    if (statusIndex != -1) {
                        val status = cursor.getInt(statusIndex)
                        // Only pending or running downloads are kept
                        return status == DownloadManager.STATUS_PENDING ||
                               status == DownloadManager.STATUS_RUNNING
                    }
                }
            }
        } catch (e: Exception) {
            // Ignore
        }
        return false
    }
}
