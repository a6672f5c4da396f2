package com.google.android.gms.ads;

/** Stand-in for AdMob's paid-event value (AdMob is not served here). */
public final class AdValue {
    private final long valueMicros;

    public AdValue(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
