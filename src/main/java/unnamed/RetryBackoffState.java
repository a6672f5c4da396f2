/*
 * Mutable retry timing state: the clock starts at startTimeMs, attemptCount starts at 5, and each
 * instance keeps the onRetry callback and its own created scheduler.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class RetryBackoffState {
    public long currentTimeMs;
    public int attemptCount = 5;
    public RetrySource currentSource;
    public long lastTimeMs;
    public long lastSampleMs;
    public long pendingMs;
    public final Scheduler scheduler = Schedulers.create();
    public final long startTimeMs;
    public final Function0 onRetry;

    public RetryBackoffState(long startTimeMs, Function0 retryCallback) {
        this.startTimeMs = startTimeMs;
        this.currentTimeMs = startTimeMs;
        this.onRetry = retryCallback;
    }
}
