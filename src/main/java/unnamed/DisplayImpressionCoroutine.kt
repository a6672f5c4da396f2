/*
 * Shows a prepared ad impression, either inside a host view or by launching a full-screen
 * activity, and reports errors through the ad state or the view controller. run sets the session's
 * display state to 1 and points the template's base URL at its storage directory. It rejects empty
 * template content, then hands the controller's current impression to one of the two display
 * paths. With no session, PENDING_IMPRESSION_ERROR goes to the error callback instead.
 */
package unnamed

import android.content.Intent
import com.chartboost.sdk.view.CBImpressionActivity
import java.io.File
import java.lang.ref.WeakReference

class DisplayImpressionCoroutine(
    private val impressionSession: AdEventForwarder?,
    private val viewController: ImpressionViewController,
    private val errorCallback: ErrorCallback
) {
    suspend fun run() {
        var dispatched = false
        if (impressionSession != null) {
            val session = impressionSession.session
            impressionSession.displayState = 1
            val template = session.template
            // The base URL is a file URL ending in a slash, so relative paths in the template
            // resolve inside the storage directory.
            template.baseUrl = "file://${(template.resources.storage.directory as File).absolutePath}/"
            val error = if (template.content.isEmpty()) {
                SdkLog.message("Empty template being passed in the response", null)
                ViewError.ERROR_DISPLAYING_VIEW
            } else {
                null
            }
            if (error == null) {
                val controller = impressionSession.adState.controller
                val assetsHolder = controller.currentImpression
                var shown = false
                if (assetsHolder != null) {
                    // The impression's display state moves to 2 before either display path runs.
                    assetsHolder.displayState = 2
                    if (assetsHolder.session.settings.displayOnHost) {
                        val mHost = assetsHolder.adState.hostContainer()
                        val adState = assetsHolder.adState
                        val adLayoutView = adState.template
                        val mHostError = ViewError.ERROR_CREATING_VIEW
                        try {
                            if (mHost == null) {
                                SdkLog.message("Cannot display on host because it is null!", null)
                                adState.onError(ViewError.ERROR_DISPLAYING_VIEW)
                            } else {
                                // A host view is built only once and reused on later displays; a
                                // host whose context is null yields ERROR_CREATING_VIEW instead.
                                val hostError = if (adLayoutView.hostView == null) {
                                    if (mHost.context == null) {
                                        mHostError
                                    } else {
                                        adLayoutView.hostView = adLayoutView.createView(mHost.context)
                                        null
                                    }
                                } else {
                                    null
                                }
                                if (hostError != null) {
                                    SdkLog.message("displayOnHostView tryCreatingViewOnHostView error $hostError", null)
                                    adState.onError(hostError)
                                } else {
                                    adLayoutView.hostView?.let { adState.attachView(mHost, it) }
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception while creating or attaching the view is reported as
                            // ERROR_CREATING_VIEW, not ERROR_DISPLAYING_VIEW.
                            SdkLog.exception(2, "displayOnHostView e", e)
                            adState.onError(mHostError)
                        }
                    } else {
                        val launcher = controller.activityLauncher
                        // The controller is held only weakly; the error path below reads it back
                        // and reports nothing if it has been collected.
                        launcher.controllerRef = WeakReference(controller)
                        try {
                            val context = launcher.environment.context
                            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is
                            // not an Activity.
                            val intent = Intent(context, CBImpressionActivity::class.java)
                                .putExtra("isChartboost", true)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // A failed start is logged and rethrown. The outer catch covers failures
                            // reading the context, building the intent or starting the activity,
                            // which are reported as ACTIVITY_MISSING_IN_MANIFEST.
                            try {
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                SdkLog.exception(2, "Cannot start the activity", e)
                                throw e
                            }
                        } catch (e: Exception) {
                            SdkLog.exception(
                                2,
                                "Please add CBImpressionActivity in AndroidManifest.xml following README.md instructions",
                                e
                            )
                            launcher.controllerRef?.get()?.currentImpression?.adState
                                ?.onError(ViewError.ACTIVITY_MISSING_IN_MANIFEST)
                        }
                    }
                    // This only records that an impression existed and a display path ran;
                    // failures inside either path still set it.
                    shown = true
                }
                if (!shown) {
                    SdkLog.message("Cannot display missing impression onImpressionReadyToBeDisplayed", null)
                }
            } else {
                // Reached only for an empty template: an ad already shown gets a ready callback
                // instead of the error.
                val adState = impressionSession.adState
                if (adState.isShown) {
                    session.presenter.listener.onReady()
                } else {
                    adState.onError(error)
                }
            }
            // Set for any non-null session whether or not display worked, so the
            // pending-impression error is reserved for a missing session.
            dispatched = true
        }
        if (!dispatched) {
            viewController.reportError(errorCallback, ViewError.PENDING_IMPRESSION_ERROR)
        }
    }
}
