/*
 * Clears saved consent in one of three ways, chosen by the runtime type of the consent
 * information. A ResetConsentInformation resets the UMP SDK's stored consent, and a
 * ConsentInformationAdapter runs a cache-clearing job on the IO dispatcher. Null does nothing. Any
 * exception is caught by runCatching and returned as a failed Result instead of being thrown.
 */
package com.appodeal.consent.revoke

import android.content.Context
import com.appodeal.consent.ConsentInformation
import com.appodeal.consent.ConsentInformationAdapter
import com.appodeal.consent.ResetConsentInformation
import com.appodeal.consent.cache.CacheStore
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConsentRevoker {

    suspend fun revokeConsent(
        context: Context,
        privacyCacheRepository: CacheStore,
        consentInformation: ConsentInformation?,
    ): Result<Unit> {
        return runCatching {
            when (consentInformation) {
                is ResetConsentInformation -> {
                    UserMessagingPlatform.getConsentInformation(context).reset()
                }

                is ConsentInformationAdapter -> {
                    withContext(Dispatchers.IO) {
                        RevokeCacheJob(privacyCacheRepository, context).invoke()
                    }
                }

                null -> {
                    // do nothing.
                }
            }
        }
    }
}
