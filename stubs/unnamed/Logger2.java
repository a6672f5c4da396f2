package unnamed;

import android.util.Log;

/**
 * Stand-in for the Chartboost SDK's logger (closed SDK, not served): logs through android.util.Log.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void log(String message, Object detail) {
        Log.d("Chartboost", detail == null ? message : message + " " + detail);
    }
}
