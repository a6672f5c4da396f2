/*
 * Adapts a UMP consent form to the ConsentForm interface. prepare loads the form on the main
 * dispatcher, and show launches ShowConsentFormJob in a scope owned by this object. The loaded UMP
 * form is kept in consentForm, which starts as null.
 */
package com.appodeal.consent.ump

import android.app.Activity
import android.content.Context
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.OnConsentFormDismissedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class UmpConsentForm : ConsentForm {

    var consentForm: com.google.android.ump.ConsentForm? = null
    /**
     * With Main.immediate, work already on the main thread runs at once and is not re-dispatched.
     */
    private val dispatcher = Dispatchers.Main.immediate
    private val scope = CoroutineScope(dispatcher)

    suspend fun prepare(context: Context): Result<Unit> {
        io.sentry.config.a.B("[UMP] UmpConsentForm - prepare", null)
        return withContext(dispatcher) {
            LoadConsentFormJob(context, this@UmpConsentForm).invoke()
        }
    }

    override fun show(activity: Activity, listener: OnConsentFormDismissedListener) {
        // show returns straight away, and display happens in the launched coroutine.
        scope.launch { ShowConsentFormJob(this@UmpConsentForm, activity, listener).invoke() }
    }
}
