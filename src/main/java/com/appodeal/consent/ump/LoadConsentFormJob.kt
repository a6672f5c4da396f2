/*
 * Suspends until UMP finishes loading a consent form and returns a Result<Unit>. The success
 * callback also gets the UmpConsentForm, and both callbacks share the cancellable continuation.
 */
package com.appodeal.consent.ump

import android.content.Context
import com.appodeal.advertising.ConsentLoadCallback
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.suspendCancellableCoroutine

internal class LoadConsentFormJob(
    private val context: Context,
    private val consentForm: UmpConsentForm
) {

    suspend operator fun invoke(): Result<Unit> = suspendCancellableCoroutine { cont ->
        UserMessagingPlatform.loadConsentForm(
            context,
            ConsentFormCallback(0, consentForm, cont),
            ConsentLoadCallback(cont)
        )
    }
}
