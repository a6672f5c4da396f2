package com.google.android.gms.ads;

/** Stand-in for AdMob's paid-event listener (AdMob is not served here). */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
