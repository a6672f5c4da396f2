/*
 * Exposes one track of a shared SampleQueueGroup as a sample stream. Reads, readiness checks and
 * skips go to that track's SampleQueue, and each one returns early while the group has a reset
 * pending. Before a read or a skip, the group is given the chance to notify the downstream format
 * for this track. When a read returns -3 or a skip removes nothing, the group may start a deferred
 * retry. maybeThrowError raises, in this order, the queue's own error, the loader's fatal error,
 * and then the current task's error once its error count passes the retry limit.
 */
package unnamed;

import java.io.IOException;

public final class SampleStreamImpl implements SampleStream {
    public final SampleQueueGroup sampleQueueGroup;
    /**
     * Index into the group's sampleQueues array, so it must be below that array's length.
     */
    public final int track;

    public SampleStreamImpl(SampleQueueGroup sampleQueueGroup, int track) {
        this.sampleQueueGroup = sampleQueueGroup;
        this.track = track;
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int readFlags) {
        SampleQueueGroup sampleQueueGroup = this.sampleQueueGroup;
        if (sampleQueueGroup.isPendingReset()) {
            // -3 during a pending reset is the same result code that, when it comes from the
            // queue, triggers a deferred retry below.
            return -3;
        }
        int track = this.track;
        // Runs before the queue read so the group can report this track's format first.
        sampleQueueGroup.maybeNotifyDownstreamFormat(track);
        SampleQueue sampleQueue = sampleQueueGroup.sampleQueues[track];
        boolean loadingFinished = sampleQueueGroup.loadingFinished;
        // The group's loadingFinished flag is passed through, so the queue can tell whether more
        // samples may still arrive.
        int result = sampleQueue.read(formatHolder, decoderInputBuffer, readFlags, loadingFinished);
        if (result == -3) {
            // Only a -3 result from the queue prompts a retry attempt; every other result is
            // returned as is.
            sampleQueueGroup.maybeStartDeferredRetry(track);
        }
        return result;
    }

    @Override
    public final boolean isReady() {
        SampleQueueGroup sampleQueueGroup = this.sampleQueueGroup;
        // Always false during a pending reset, whatever the queue holds.
        return !sampleQueueGroup.isPendingReset() && sampleQueueGroup.sampleQueues[this.track].isReady(sampleQueueGroup.loadingFinished);
    }

    @Override
    public final void maybeThrowError() {
        try {
            int track = this.track;
            SampleQueueGroup sampleQueueGroup = this.sampleQueueGroup;
            sampleQueueGroup.sampleQueues[track].maybeThrowError();
            ChunkLoadState chunkLoadState = sampleQueueGroup.loader;
            // The policy's minimum retry count for the group's data type; Integer.MIN_VALUE means
            // the current task's own default is used instead.
            int minRetryCount = sampleQueueGroup.loadErrorHandlingPolicy.getMinimumLoadableRetryCount(sampleQueueGroup.dataType);
            IOException fatalError = (IOException) chunkLoadState.fatalError;
            if (fatalError != null) {
                // A fatal loader error takes precedence over any error on the current task.
                throw fatalError;
            }
            ChunkLoadInfo chunkLoadInfo = (ChunkLoadInfo) chunkLoadState.currentTask;
            if (chunkLoadInfo != null) {
                // Example: if the policy returns Integer.MIN_VALUE and the task default is 3, the
                // task error is thrown only once errorCount reaches 4.
                int retryLimit = minRetryCount == Integer.MIN_VALUE ? chunkLoadInfo.defaultMinRetryCount : minRetryCount;
                IOException taskError = chunkLoadInfo.currentError;
                // With no error, or an error count still within the limit, the method returns
                // normally. It also returns normally when there is no current task.
                if (taskError == null || chunkLoadInfo.errorCount <= retryLimit) {
                    return;
                }
                throw taskError;
            }
        } catch (Throwable throwable) {
            // Rethrows the IOException unwrapped even though the method does not declare it.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final int skipData(long positionUs) {
        SampleQueueGroup sampleQueueGroup = this.sampleQueueGroup;
        if (sampleQueueGroup.isPendingReset()) {
            // Skips nothing while a reset is pending.
            return 0;
        }
        int track = this.track;
        sampleQueueGroup.maybeNotifyDownstreamFormat(track);
        SampleQueue sampleQueue = sampleQueueGroup.sampleQueues[track];
        boolean loadingFinished = sampleQueueGroup.loadingFinished;
        // The count depends on positionUs and on whether loading has finished; it is then applied
        // to the queue.
        int skipCount = sampleQueue.getSkipCount(positionUs, loadingFinished);
        sampleQueue.skip(skipCount);
        // A skip of zero samples prompts a retry attempt, like an empty read.
        if (skipCount == 0) {
            sampleQueueGroup.maybeStartDeferredRetry(track);
        }
        return skipCount;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
