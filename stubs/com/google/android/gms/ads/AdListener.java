package com.google.android.gms.ads;

/** Stand-in for AdMob's listener of an AdLoader (AdMob is not served here); every event is optional. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
