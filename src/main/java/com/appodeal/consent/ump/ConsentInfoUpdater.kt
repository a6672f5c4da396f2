/*
 * Turns UMP's callback-based consent info update into a suspend call. It picks the Activity to
 * use, builds the request parameters and suspends until one of the two passed callbacks resumes
 * the continuation. The result type is Any, so callers get whatever value those callbacks resume
 * with.
 */
package com.appodeal.consent.ump

import android.app.Activity
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.parameters.ConsentUpdateRequestParametersAsync
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.suspendCoroutine

internal class ConsentInfoUpdater {

    suspend fun requestUpdate(
        parameters: ConsentUpdateRequestParameters,
    ): Any {
        // Async parameters supply their activity through getActivity(). All other parameters use
        // requiredActivity.
        val activity: Activity = if (parameters is ConsentUpdateRequestParametersAsync) {
            parameters.getActivity()
        } else {
            parameters.requiredActivity
        }

        return suspendCoroutine { cont ->
            io.sentry.config.a.B("[UMP] requestConsentInfoUpdate", null)

            val consentRequestParameters = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(parameters.tagForUnderAgeOfConsent ?: false)
                .build()

            // The consent information is looked up from the application context and is passed to
            // the success callback as well.
            val consentInformation = UserMessagingPlatform.getConsentInformation(activity.applicationContext)

            consentInformation.requestConsentInfoUpdate(
                activity,
                consentRequestParameters,
                ConsentFormCallback(1, cont, consentInformation),
                ConsentInfoUpdateErrorCallback(cont)
            )
        }
    }
}
