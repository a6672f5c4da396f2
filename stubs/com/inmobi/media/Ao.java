package com.inmobi.media;

import android.view.View;

import kotlin.Unit;

/**
 * Stand-in for an InMobi SDK internal (closed SDK, not served): the one member that
 * unnamed/DispatchingThunk calls. No InMobi ad is ever loaded here, so there is nothing to do.
 */
public final class Ao {
    private Ao() {
    }

    public static Object a(View view, zo state) {
        return Unit.INSTANCE;
    }
}
