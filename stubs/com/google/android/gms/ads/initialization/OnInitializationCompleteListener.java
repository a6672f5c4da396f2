package com.google.android.gms.ads.initialization;

/** Stand-in for AdMob's initialization listener (AdMob is not served here). */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
