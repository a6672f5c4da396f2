/*
 * Drives a Quick Settings tile that toggles the floating translation service and shows whether it
 * is running. When the panel opens, the tile state is read from `isServiceRunning`, which checks
 * an in-process flag first and then the system's running-service list. A tap stops a running
 * service directly; otherwise it opens `MainActivity`, which is expected to obtain projection
 * consent and call `startFloatingButtonService`. A receiver registered in `onCreate` and removed
 * in `onDestroy` marks the tile inactive whenever the stop broadcast arrives.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import com.eldetia.cosmoscreenimagetranslate.MainActivity
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode
import androidx.core.content.ContextCompat

// ================================================================
// Quick Settings Tile
// ================================================================
class TranslationTileService : android.service.quicksettings.TileService() {

    /**
     * Reacts only to the stop action, so the tile is dimmed even when the service ends on its own
     * rather than from a tap.
     */
    private val serviceStoppedReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: android.content.Context?, intent: android.content.Intent?) {
            if (intent?.action == "com.eldetia.cosmoscreenimagetranslate.ACTION_SERVICE_STOPPED") {
                updateTile(false)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        try {
            val filter = android.content.IntentFilter("com.eldetia.cosmoscreenimagetranslate.ACTION_SERVICE_STOPPED")
            // Registered on the application context as not exported, so apps outside this package
            // cannot send it. If this fails, the tile still corrects itself at the next
            // `onStartListening`.
            ContextCompat.registerReceiver(applicationContext, serviceStoppedReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        } catch (t: Throwable) {
            android.util.Log.e(TAG, "Failed to register receiver in onCreate: ${t.message}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Throws if registration had failed in `onCreate`; that error is ignored here.
            applicationContext.unregisterReceiver(serviceStoppedReceiver)
        } catch (_: Throwable) {}
    }
    
    companion object {
        private const val TAG = "TranslationTileService"
        /**
         * Broadcast by `startFloatingButtonService` and addressed only to this app's package.
         */
        const val ACTION_SERVICE_STARTED = "com.eldetia.cosmoscreenimagetranslate.SERVICE_STARTED"
        
        private const val PREF_SOURCE_LANGUAGE = "source_language"
        private const val PREF_TARGET_LANGUAGE = "target_language"
        private const val PREF_LAYOUT_MODE = "layout_mode"
        private const val PREF_TRANSLATOR_SERVICE = "translator_service"
        private const val PREF_CUSTOM_VERTICAL_GAP = "custom_vertical_gap"
        private const val PREF_CUSTOM_HORIZONTAL_DIST = "custom_horizontal_dist"
        
        /**
         * Returns true if the in-process flag says the service runs; otherwise scans running
         * services by class name. Any exception, or a missing `ActivityManager`, yields false.
         */
        fun isServiceRunning(context: android.content.Context): Boolean {
            if (FloatingButtonService.isRunning) return true

            return try {
                val manager = context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as? android.app.ActivityManager
                @Suppress("DEPRECATION")
                manager?.getRunningServices(Int.MAX_VALUE)?.any {
                    FloatingButtonService::class.java.name == it.service.className
                } ?: false
            } catch (_: Throwable) {
                false
            }
        }
        
		/**
		 * Starts the same service twice. The first intent carries the saved settings; the second
		 * carries the projection result. Both go through `onStartCommand` in that order, so the
		 * service has its settings before projection begins.
		 */
		fun startFloatingButtonService(context: android.content.Context, resultCode: Int, data: android.content.Intent) {
			try {
				android.util.Log.d(TAG, "Starting FloatingButtonService from TileService")

				val prefs = context.getSharedPreferences("translator_preferences", android.content.Context.MODE_PRIVATE)
				val sourceLanguage = prefs.getString(PREF_SOURCE_LANGUAGE, "en") ?: "en"
				val targetLanguage = prefs.getString(PREF_TARGET_LANGUAGE, "ja") ?: "ja"
				// The layout mode is stored as an enum ordinal, so the default is
				// `COMIC_HORIZONTAL_TEXT`'s position, and reordering `TextLayoutMode` changes what
				// saved values mean.
				val layoutModeOrdinal = prefs.getInt(PREF_LAYOUT_MODE, TextLayoutMode.COMIC_HORIZONTAL_TEXT.ordinal)
				val translatorService = prefs.getString(PREF_TRANSLATOR_SERVICE, "ml_kit") ?: "ml_kit"
                // Default gap values apply only when no float was ever saved under these keys.
                val customVerticalGap = prefs.getFloat(PREF_CUSTOM_VERTICAL_GAP, 0.25f)
                val customHorizontalDist = prefs.getFloat(PREF_CUSTOM_HORIZONTAL_DIST, 0.2f)

				val metaIntent = android.content.Intent(context, FloatingButtonService::class.java).apply {
					putExtra("source_language", sourceLanguage)
					putExtra("target_language", targetLanguage)
					putExtra("layout_mode", layoutModeOrdinal)
					putExtra("translator_service", translatorService)
					putExtra("custom_vertical_gap", customVerticalGap)
					putExtra("custom_horizontal_dist", customHorizontalDist)
				}

				context.startForegroundService(metaIntent)

				// IMPORTANT : On n'envoie PAS original_source_mode ici.
				val dataIntent = MediaProjectionData(resultCode, data, layoutModeOrdinal)

				val serviceIntent = android.content.Intent(context, FloatingButtonService::class.java).apply {
					putExtra("projection_data", dataIntent)
					addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
				}

				// On Android 14 and later the projection intent is also sent as a foreground
				// start. Below that, a plain `startService` call reaches the service that the
				// first call already started.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
					context.startForegroundService(serviceIntent)
				} else {
					context.startService(serviceIntent)
				}
				
				// On prévient le reste de l'app que le service vient de se réveiller
				val intent = android.content.Intent(ACTION_SERVICE_STARTED).apply {
                    setPackage(context.packageName)
                }
				context.sendBroadcast(intent)

			} catch (e: Exception) {
				android.util.Log.e(TAG, "Error starting FloatingButtonService: " + e.message, e)
			}
		}
        
        fun stopFloatingButtonService(context: android.content.Context) {
            val intent = android.content.Intent(context, FloatingButtonService::class.java)
            context.stopService(intent)
        }
    }
    
    /**
     * Runs each time the tile becomes visible, so a service that stopped while the panel was
     * closed is shown correctly.
     */
    override fun onStartListening() {
        super.onStartListening()
        try {
            val isRunning = isServiceRunning(applicationContext)
            updateTile(isRunning)
        } catch (t: Throwable) {
            android.util.Log.e(TAG, "Failed onStartListening: ${t.message}")
        }
    }
    
    override fun onClick() {
        super.onClick()
        try {
            val context = applicationContext
            // When running, the tile is set inactive at once instead of waiting for the stop
            // broadcast.
            if (isServiceRunning(context)) {
                stopFloatingButtonService(context)
                updateTile(false)
            } else {
                // The tile cannot supply a projection result code and data, so starting is handed
                // to `MainActivity`, which is flagged to begin automatically.
                val intent = android.content.Intent(this, MainActivity::class.java).apply {
                    addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or 
                            android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("from_quick_settings_tile", true)
                    putExtra("auto_start_translation", true)
                }
                
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // Android 14 and later require a `PendingIntent` here. Request code 0 with
                    // `FLAG_UPDATE_CURRENT` reuses one pending intent and refreshes its extras on
                    // each tap.
                    val pendingIntent = android.app.PendingIntent.getActivity(
                        this,
                        0,
                        intent,
                        android.app.PendingIntent.FLAG_UPDATE_CURRENT or
                        android.app.PendingIntent.FLAG_IMMUTABLE
                    )
                    startActivityAndCollapse(pendingIntent)
                } else {
                    @Suppress("DEPRECATION")
                    startActivityAndCollapse(intent)
                }
            }
        } catch (t: Throwable) {
            android.util.Log.e(TAG, "Failed onClick: ${t.message}")
        }
    }
    
    private fun updateTile(isRunning: Boolean) {
        try {
            // `qsTile` is null when the tile is not bound or listening, so the update is skipped.
            val tile = qsTile ?: return
            tile.state = if (isRunning) {
                android.service.quicksettings.Tile.STATE_ACTIVE
            } else {
                android.service.quicksettings.Tile.STATE_INACTIVE
            }
            
            tile.icon = android.graphics.drawable.Icon.createWithResource(this, R.drawable.ic_notification)
            // Only the state and label change with `isRunning`; the icon is always the same.
            tile.label = getString(if (isRunning) R.string.tile_running_label else R.string.tile_label)
            tile.updateTile()
        } catch (t: Throwable) {
            android.util.Log.e(TAG, "Failed to updateTile: ${t.message}")
        }
    }
}
