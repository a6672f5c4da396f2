/*
 * Runs the consent flow of Google's User Messaging Platform SDK as one shared instance per process
 * and keeps a small record of the results in SharedPreferences. Callers first run
 * requestConsentInfoUpdate, which creates the SDK consent information if needed and stores whether
 * privacy options are required. Then loadConsentForm caches a form, and showConsentForm displays
 * it. loadConsentForm refuses to load while the consent information is missing or reports no form,
 * so the update must finish first. Dismissing either form saves the current consent status and
 * logs the ad consent state derived from it.
 */
package com.eldetia.cosmoscreenimagetranslate.service.ads

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Consent Manager
 * Handles GDPR/privacy consent management using Google's UMP SDK
 */
class ConsentManager private constructor(private val context: Context) {

    companion object {
        private const val TAG = "ConsentManager"
        private const val PREF_CONSENT_STATUS = "consent_status"
        private const val PREF_PRIVACY_OPTIONS_REQUIRED = "privacy_options_required"
        
        @Volatile
        private var INSTANCE: ConsentManager? = null
        
        /**
         * Double-checked locking: the volatile INSTANCE lets most calls skip the lock, and the
         * second null check inside synchronized stops two threads from both creating an instance.
         * Only the application context is kept, so a passed Activity is not held by the singleton.
         */
        fun getInstance(context: Context): ConsentManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ConsentManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    /**
     * Stays null until initializeConsentInformation runs; until then every status query falls back
     * to UNKNOWN or false.
     */
    private var consentInformation: ConsentInformation? = null
    private var consentForm: ConsentForm? = null
    /**
     * Plain flag that stops overlapping form loads; it is set before the async load and cleared in
     * both the success and failure callbacks.
     */
    private var isConsentFormLoading = false
    /**
     * Holds the privacy-options flag and the last saved consent status, so
     * isPrivacyOptionsRequired can answer without the SDK.
     */
    private val sharedPrefs: SharedPreferences = context.getSharedPreferences("consent_prefs", Context.MODE_PRIVATE)

    /**
     * Consent callback interface
     */
    interface ConsentCallback {
        fun onConsentFormLoaded()
        fun onConsentFormShown()
        fun onConsentFormDismissed()
        fun onConsentFormError(error: String)
    }

    /**
     * Initialize consent information
     */
    fun initializeConsentInformation() {
        Log.d(TAG, "Initializing consent information")
        
        // Creating this lazily lets requestConsentInfoUpdate work even if this method was never
        // called directly.
        consentInformation = UserMessagingPlatform.getConsentInformation(context)
        
        Log.d(TAG, "Consent information initialized")
    }

    /**
     * Request consent information update
     */
    fun requestConsentInfoUpdate(activity: Activity, callback: (() -> Unit)? = null) {
        // Initialize consentInformation if it's null
        if (consentInformation == null) {
            initializeConsentInformation()
        }
        
        Log.d(TAG, "Requesting consent info update")
        
        // Every request marks the user as not under the age of consent.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        
        consentInformation?.let { consentInfo ->
            consentInfo.requestConsentInfoUpdate(
                activity,
                params,
                {
                    // Consent info update successful
                    Log.d(TAG, "Consent info update successful")
                    
                    // The value logged here is form availability read from the SDK after the
                    // update.
                    val gdprApplies = consentInformation?.isConsentFormAvailable
                    Log.d(TAG, "GDPR applies: $gdprApplies")
                    
                    val consentStatus = getConsentStatusString()
                    Log.d(TAG, "Consent status: $consentStatus")
                    
                    // Update privacy options requirement
                    val privacyRequired = consentInformation?.privacyOptionsRequirementStatus == 
                            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                    // apply writes asynchronously; a read from the same SharedPreferences instance
                    // still sees the new value at once.
                    sharedPrefs.edit().putBoolean(PREF_PRIVACY_OPTIONS_REQUIRED, privacyRequired).apply()
                    
                    // The callback is invoked on both success and failure, so a caller's startup
                    // continues whether or not the update worked.
                    callback?.invoke()
                },
                { formError ->
                    // Consent info update failed
                    Log.e(TAG, "Consent info update failed: ${formError.message}")
                    callback?.invoke()
                }
            )
        }
    }

    /**
     * Load consent form
     */
    fun loadConsentForm(callback: ConsentCallback? = null) {
        // A second call during a load returns without invoking its callback at all.
        if (isConsentFormLoading) {
            Log.d(TAG, "Consent form is already loading")
            return
        }

        // This is also false when consentInformation is null, so calling this before
        // requestConsentInfoUpdate reports "Consent form not available".
        if (!shouldShowConsentForm()) {
            Log.d(TAG, "Consent form not available - not loading")
            callback?.onConsentFormError("Consent form not available")
            return
        }

        isConsentFormLoading = true
        
        UserMessagingPlatform.loadConsentForm(
            context,
            { form ->
                Log.d(TAG, "Consent form loaded successfully")
                // The cached form is what showConsentForm later displays; it is replaced on each
                // successful load.
                consentForm = form
                isConsentFormLoading = false
                callback?.onConsentFormLoaded()
            },
            { formError ->
                Log.e(TAG, "Failed to load consent form: ${formError.message}")
                isConsentFormLoading = false
                callback?.onConsentFormError(formError.message ?: "Failed to load consent form")
            }
        )
    }

    /**
     * Show consent form if required
     */
    fun showConsentForm(activity: Activity, callback: ConsentCallback? = null) {
        // Copying the field to a local lets Kotlin smart-cast it to non-null for the show call.
        val form = consentForm
        if (form == null) {
            Log.e(TAG, "Consent form not loaded")
            callback?.onConsentFormError("Consent form not loaded")
            return
        }

        // The listener gets a null error when the user dismisses the form normally, and that case
        // is treated as success.
        form.show(activity) { formError ->
            if (formError != null) {
                Log.e(TAG, "Error showing consent form: ${formError.message}")
                callback?.onConsentFormError(formError.message ?: "Error showing consent form")
            } else {
                Log.d(TAG, "Consent form dismissed successfully")
                // Saves the status first, then logs the ad consent state, before the caller hears
                // of the dismissal.
                updateConsentStatus()
                callback?.onConsentFormDismissed()
            }
        }
    }

    /**
     * Show privacy options form
     */
    fun showPrivacyOptionsForm(activity: Activity, callback: ConsentCallback? = null) {
        // Unlike the consent form, this form needs no earlier load; the SDK shows it straight from
        // the activity.
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
            if (formError != null) {
                Log.e(TAG, "Error showing privacy options: ${formError.message}")
                callback?.onConsentFormError(formError.message ?: "Error showing privacy options")
            } else {
                Log.d(TAG, "Privacy options shown successfully")
                updateConsentStatus()
                callback?.onConsentFormDismissed()
            }
        }
    }

    /**
     * Check if consent form should be shown
     */
    fun shouldShowConsentForm(): Boolean {
        // Comparing to true turns a null consentInformation into false.
        return consentInformation?.isConsentFormAvailable == true
    }

    /**
     * Check if privacy options are required
     */
    fun isPrivacyOptionsRequired(): Boolean {
        // Returns false until a successful consent update has stored a value.
        return sharedPrefs.getBoolean(PREF_PRIVACY_OPTIONS_REQUIRED, false)
    }

    /**
     * Check if personalized ads can be shown based on consent
     */
    fun canShowPersonalizedAds(): Boolean {
        // For example, OBTAINED or NOT_REQUIRED gives true, while REQUIRED or UNKNOWN (also the
        // result before initialization) gives false.
        val status = getConsentStatus()
        return status == ConsentInformation.ConsentStatus.OBTAINED ||
               status == ConsentInformation.ConsentStatus.NOT_REQUIRED
    }

    /**
     * Get current consent status
     */
    fun getConsentStatus(): Int {
        return consentInformation?.consentStatus ?: ConsentInformation.ConsentStatus.UNKNOWN
    }

    /**
     * Log the AdMob consent situation for the current consent status
     */
    fun updateAdMobConsent() {
        val consentStatus = getConsentStatus()
        
        // Only logs the state; no ad SDK setting is changed here.
        when (consentStatus) {
            ConsentInformation.ConsentStatus.OBTAINED -> {
                Log.d(TAG, "Setting AdMob consent: personalized ads allowed")
            }
            ConsentInformation.ConsentStatus.NOT_REQUIRED -> {
                Log.d(TAG, "Consent not required - ads can be personalized")
            }
            ConsentInformation.ConsentStatus.REQUIRED -> {
                Log.d(TAG, "Setting AdMob consent: consent required but not obtained")
            }
            ConsentInformation.ConsentStatus.UNKNOWN -> {
                Log.d(TAG, "Consent status unknown - using default behavior")
            }
        }
    }

    /**
     * Reset consent for testing
     */
    fun resetConsentForTesting() {
        // Clearing the whole preferences file removes both stored keys, so
        // isPrivacyOptionsRequired returns false until the next update.
        consentInformation?.reset()
        sharedPrefs.edit().clear().apply()
        Log.d(TAG, "Consent reset for testing")
    }

    /**
     * Get consent status string for logging
     */
    private fun getConsentStatusString(): String {
        // The else branch turns any status value outside the four known constants into "Unknown".
        return when (getConsentStatus()) {
            ConsentInformation.ConsentStatus.UNKNOWN -> "Unknown"
            ConsentInformation.ConsentStatus.REQUIRED -> "Required"
            ConsentInformation.ConsentStatus.NOT_REQUIRED -> "Not Required"
            ConsentInformation.ConsentStatus.OBTAINED -> "Obtained"
            else -> "Unknown"
        }
    }

    /**
     * Update consent status in preferences
     */
    private fun updateConsentStatus() {
        val status = getConsentStatus()
        // Stores the raw integer status constant from the SDK, not the readable string.
        sharedPrefs.edit().putInt(PREF_CONSENT_STATUS, status).apply()
        
        // Update AdMob consent based on current status
        updateAdMobConsent()
    }

    /**
     * Get debug information
     */
    fun getDebugInfo(): String {
        // Reading these values changes no state, so this is safe to call at any point in the flow.
        return """
            Consent Manager Debug Info:
            - GDPR Applies: ${consentInformation?.isConsentFormAvailable}
            - Consent Status: ${getConsentStatusString()}
            - Privacy Options Required: ${isPrivacyOptionsRequired()}
            - Can Show Personalized Ads: ${canShowPersonalizedAds()}
            - Consent Form Loaded: ${consentForm != null}
            - Consent Form Loading: $isConsentFormLoading
        """.trimIndent()
    }
}
