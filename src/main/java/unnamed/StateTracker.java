/*
 * Updates a bandwidth estimator when the network type changes and holds the estimator's lock for
 * the whole update. A type other than 0 that is already stored blocks changes unless
 * resetOnNetworkTypeChange is set. For new types other than 0, 1 and 8, it resets the estimate to
 * that type's initial bitrate, reports the partial sample, and clears the byte counters and the
 * sliding percentile.
 */
package unnamed;

import android.os.SystemClock;

public final class StateTracker {
    public final BandwidthEstimator meter;

    public StateTracker(BandwidthEstimator meter) {
        this.meter = meter;
    }

    public final void setPlaybackState(int playbackType) {
        BandwidthEstimator meter;
        synchronized (meter = this.meter) {
            int state = meter.networkType;
            // Once a nonzero type is stored, later changes are ignored unless
            // resetOnNetworkTypeChange allows them.
            if (state != 0 && !meter.resetOnNetworkTypeChange) {
                return;
            }

            if (state == playbackType) {
                return;
            }
            meter.networkType = playbackType;
            // Types 0, 1 and 8 are stored, but the previous estimate and counters stay as they
            // are.
            if (playbackType != 1 && playbackType != 0 && playbackType != 8) {
                meter.bitrateEstimate = meter.getInitialBitrateEstimate(playbackType);

                meter.clock.getClass();
                long nowMs = SystemClock.elapsedRealtime();

                int initialSampleCount;
                // With active streams, the elapsed milliseconds since the sample started are
                // reported: a start of 1000 and a now of 1750 give 750. With no streams, 0 is
                // reported.
                if (meter.streamCount > 0) {
                    long timeSinceLastRecalculateMs = nowMs - meter.sampleStartTimeMs;
                    initialSampleCount = (int) timeSinceLastRecalculateMs;
                } else {
                    initialSampleCount = 0;
                }

                meter.maybeNotifyBandwidthSample(initialSampleCount, meter.sampleBytesTransferred, meter.bitrateEstimate);
                // Starts a new sample window at the current time.
                meter.sampleStartTimeMs = nowMs;
                meter.sampleBytesTransferred = 0L;
                meter.totalBytesTransferred = 0L;
                meter.totalElapsedTimeMs = 0L;

                PercentileWindow slidingPercentile = meter.slidingPercentile;
                // Empties the percentile window and resets its bookkeeping so samples from the old
                // network do not shape the new estimate.
                slidingPercentile.samples.clear();
                slidingPercentile.currentSortOrder = -1;
                slidingPercentile.nextSampleIndex = 0;
                slidingPercentile.totalWeight = 0;
            }
        }
    }
}
