package unnamed;

import android.util.Log;

/**
 * R8-merged error helper. {@code report} logs the message and lets the caller go on (the
 * translation factory then returns no service).
 */
public final class IllegalStateHelper {
    private IllegalStateHelper() {
    }

    public static void report(String message) {
        Log.e("IllegalState", message);
    }
}
