package com.google.android.ump;

import android.app.Activity;

/** Stand-in for UMP's consent form (UMP is not served here); the stand-in platform never loads one. */
public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
