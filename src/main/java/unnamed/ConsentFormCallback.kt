package unnamed

import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.MainActivity
import com.eldetia.cosmoscreenimagetranslate.service.ads.ConsentManager

/**
 * The consent-form callback of MainActivity's start-up consent flow (DispatchingThunk case 14):
 * once the form is loaded it is shown over the activity.
 */
class ConsentFormCallback(
    private val consentManager: ConsentManager,
    private val activity: MainActivity
) : ConsentManager.ConsentCallback {
    override fun onConsentFormLoaded() {
        consentManager.showConsentForm(activity, this)
    }

    override fun onConsentFormShown() {}

    override fun onConsentFormDismissed() {
        Log.d("MainActivity", "Consent form dismissed")
    }

    override fun onConsentFormError(error: String) {
        Log.e("MainActivity", "Consent form error: $error")
    }
}
