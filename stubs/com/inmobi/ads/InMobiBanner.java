package com.inmobi.ads;

import kotlin.Unit;

/**
 * Stand-in for the InMobi SDK's banner (closed SDK, not served): the member that
 * unnamed/DispatchingThunk calls. It loads no ad (no fill).
 */
public class InMobiBanner {
    public static Object a(InMobiBanner banner, byte[] response) {
        return Unit.INSTANCE;
    }
}
