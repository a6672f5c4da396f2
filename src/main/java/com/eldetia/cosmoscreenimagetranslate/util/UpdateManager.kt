/*
 * Drives Google Play in-app updates: an automatic check, a manual check that reports each outcome
 * in a toast, and a resume check for onResume. All three pick the immediate flow when Play allows
 * it and fall back to flexible, then hand off to startUpdate. A flexible download ends in a
 * restart snackbar, shown either by the install listener or by the onResume check. checkForUpdates
 * registers that listener and onDestroy unregisters it; all three entry points set
 * currentActivity, and onDestroy clears it.
 */
package com.eldetia.cosmoscreenimagetranslate.util

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast

import com.eldetia.cosmoscreenimagetranslate.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateManager(private val context: Context) {
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)
    private val TAG = "UpdateManager"
    /**
     * Host for the restart snackbar, replaced on each entry call; while it is null,
     * showUpdateCompleteSnackbar shows nothing.
     */
    private var currentActivity: Activity? = null

    // Listener for flexible update completion
    private val listener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // Reached only while the listener is registered, which happens in checkForUpdates and
            // not in checkForUpdatesManual.
            showUpdateCompleteSnackbar()
        }
    }

    fun checkForUpdates(activity: Activity) {
        currentActivity = activity
        // Register listener for flexible updates
        appUpdateManager.registerListener(listener)

        // Any other availability state, or an update that allows neither type, does nothing here;
        // a failed lookup is only logged.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Try Immediate update first
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startUpdate(activity, appUpdateInfo, AppUpdateType.IMMEDIATE)
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // Fallback to flexible if immediate not allowed
                    startUpdate(activity, appUpdateInfo, AppUpdateType.FLEXIBLE)
                }
            }
        }.addOnFailureListener { e ->
            Log.e(TAG, "Automatic update check failed", e)
        }
    }

    /**
     * Manual update check - shows feedback to user
     * @param activity The activity to use for update flow
     */
    fun checkForUpdatesManual(activity: Activity) {
        currentActivity = activity
        // Show checking toast
        Toast.makeText(context, context.getString(R.string.updates_checking), Toast.LENGTH_SHORT).show()

        // Unlike the automatic check, every branch below shows a toast, so the user always gets an
        // answer.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                when {
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> {
                        startUpdate(activity, appUpdateInfo, AppUpdateType.IMMEDIATE)
                    }
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {
                        startUpdate(activity, appUpdateInfo, AppUpdateType.FLEXIBLE)
                    }
                    else -> {
                        // An update exists, but Play allows neither the immediate nor the flexible
                        // flow for it.
                        Toast.makeText(context, context.getString(R.string.update_not_allowed), Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                // No update available
                Toast.makeText(context, context.getString(R.string.updates_no_updates), Toast.LENGTH_SHORT).show()
            }
        }.addOnFailureListener { e ->
            Log.e(TAG, "Manual update check failed", e)
            Toast.makeText(context, context.getString(R.string.updates_check_failed), Toast.LENGTH_SHORT).show()
        }
    }

    fun onResume(activity: Activity) {
        currentActivity = activity
        // Covers a flexible download that finished while the listener was gone, and an immediate
        // flow that was interrupted.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            // Check if update was downloaded while app was in background
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateCompleteSnackbar()
            }
            // Resume an update that is already in progress
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // Relaunching with IMMEDIATE brings back the full-screen flow that was in
                // progress.
                startUpdate(activity, appUpdateInfo, AppUpdateType.IMMEDIATE)
            }
        }
    }

    private fun showUpdateCompleteSnackbar() {
        val activity = currentActivity ?: return
        // The window's content root, used as the anchor for the snackbar.
        val rootView = activity.findViewById<View>(android.R.id.content)!!
        Snackbar.make(
            rootView,
            context.getString(R.string.update_downloaded),
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            // The indefinite snackbar stays until tapped; completeUpdate installs the downloaded
            // update and restarts the app.
            setAction(context.getString(R.string.update_restart)) {
                appUpdateManager.completeUpdate()
            }
            show()
        }
    }

    private fun startUpdate(activity: Activity, appUpdateInfo: AppUpdateInfo, updateType: Int) {
        try {
            // Exceptions are logged and swallowed, so callers get no sign that the flow failed to
            // start.
            appUpdateManager.startUpdateFlow(
                appUpdateInfo,
                activity,
                AppUpdateOptions.newBuilder(updateType).build()
            )
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start update flow", e)
        }
    }

    /**
     * Pairs with the registration in checkForUpdates; clearing the activity stops later snackbars
     * from using a destroyed screen.
     */
    fun onDestroy() {
        appUpdateManager.unregisterListener(listener)
        currentActivity = null
    }
}
