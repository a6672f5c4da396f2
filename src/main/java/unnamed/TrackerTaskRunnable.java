package unnamed;

/**
 * Captures a tracker, a timestamp and a float. When run, it passes them to one of three static
 * methods chosen by eventType.
 */
public final class TrackerTaskRunnable implements Runnable {
    public final int eventType;
    public final com.my.tracker.obfuscated.e0 tracker;
    public final long timestamp;
    public final float value;

    /**
     * Argument order differs from field order: the event type comes last.
     */
    public TrackerTaskRunnable(com.my.tracker.obfuscated.e0 tracker, long j, float f, int i) {
        this.eventType = i;
        this.tracker = tracker;
        this.timestamp = j;
        this.value = f;
    }

    @Override
    public final void run() {
        int i = this.eventType;
        float f = this.value;
        long j = this.timestamp;
        com.my.tracker.obfuscated.e0 currentTracker = this.tracker;
        switch (i) {
            case 0:
                com.my.tracker.obfuscated.e0.C(currentTracker, j, f);
                return;
            case 1:
                com.my.tracker.obfuscated.e0.d(currentTracker, j, f);
                return;
            // Any eventType other than 0 or 1, such as 2 or -1, lands here.
            default:
                com.my.tracker.obfuscated.e0.e(currentTracker, j, f);
                return;
        }
    }
}
