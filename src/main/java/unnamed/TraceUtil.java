package unnamed;

import android.os.Trace;

public abstract class TraceUtil {

    /**
     * Returns whether system tracing is currently enabled.
     */
    public static boolean isTracing() {
        // Trace.isEnabled exists only from Android API level 29.
        return Trace.isEnabled();
    }
}
