package com.google.android.gms.ads;

/** Stand-in for AdMob's load error (AdMob is not served here). */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
