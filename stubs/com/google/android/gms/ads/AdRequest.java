package com.google.android.gms.ads;

/** Stand-in for AdMob's ad request (AdMob is not served here); it carries no targeting. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
