package com.renlarix.sdk;

import kotlin.Unit;

/**
 * Stand-in for the RenlaRix SDK's ad of this name (closed SDK, not served): the member that
 * unnamed/DispatchingThunk calls. It loads no ad (no fill).
 */
public class RenlaRixInterstitialAd {
    public static Object a(RenlaRixInterstitialAd ad, String adMarkup) {
        return Unit.INSTANCE;
    }
}
