/*
 * Wraps a thread's previous uncaught-exception handler. When a crash's stack trace contains a
 * frame from a class whose name starts with "com.chartboost.sdk", it first records a
 * DISMISS_MISSING ad event through the CrashReporter singleton's tracker, and then passes the
 * crash on to the wrapped handler. Only the first matching frame records an event, so one crash
 * yields at most one event. Any failure during this work is rethrown unchanged.
 */
package unnamed;

import org.json.JSONObject;

public final class ChartboostCrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * May be null, in which case a crash is only tracked and never forwarded.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public ChartboostCrashHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        try {
            CrashReporter crashReporter = CrashReporter.instance;
            // These getClass calls act as null checks: a null throwable, reporter or stack trace
            // throws NullPointerException here, before any tracking happens.
            throwable.getClass();
            crashReporter.getClass();
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            stackTrace.getClass();
            int length = stackTrace.length;
            int i = 0;
            while (true) {
                if (i < length) {
                    StackTraceElement stackTraceElement = stackTrace[i];
                    // Null frames and frames without a class name are skipped.
                    if (stackTraceElement != null) {
                        String className = stackTraceElement.getClassName();
                        if (className != null && StringNumberKt.startsWith(className, "com.chartboost.sdk", false)) {
                            // The JSON payload carries a fixed reason and the throwable's string
                            // form under "error".
                            String payload = new JSONObject().put("reason", "dismiss_event due to the unhandled exceptions").put("error", String.valueOf(throwable)).toString();
                            payload.getClass();
                            AdEvent adEvent = new AdEvent(EventType.DISMISS_MISSING, payload, "", "", null);
                            crashReporter.tracker.track(adEvent);
                            // Stops scanning after the first matching frame, so the event is
                            // tracked at most once.
                            break;
                        }
                    }
                    i++;
                } else {
                    break;
                }
            }
            // Forwarding happens whether or not a matching frame was found.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(thread, throwable);
            }
        } catch (Throwable rethrown) {
            // Any throwable, including one from the tracker or from the wrapped handler, is
            // rethrown unwrapped.
            throw sneakyThrow(rethrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
