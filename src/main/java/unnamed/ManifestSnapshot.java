/*
 * A fixed snapshot of manifest timing values, service data and a list of periods.
 * getPeriodDurationUs derives a period's length from neighbouring period starts. copy builds a new
 * snapshot holding only the representations that the sorted stream keys select. Periods with no
 * key are dropped, and later periods move earlier by the dropped durations. The value
 * -9223372036854775807L marks an unknown duration and is carried through without arithmetic.
 */
package unnamed;

import android.net.Uri;

import io.bidmachine.media3.common.StreamKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ManifestSnapshot implements FilterableManifest {

    public final long durationUs;
    public final long defaultStartTimeUs;
    public final boolean dynamic;
    public final long minUpdatePeriodUs;
    public final long timeShiftBufferDepthUs;
    public final long minBufferTimeUs;
    public final ServiceDescription serviceDescription;
    public final Uri location;
    public final List<Period> periods;
    public final long startTimeUs;
    public final ManifestInfo manifestInfo;
    public final UtcTiming utcTiming;
    public final long publishTimeMs;

    /**
     * Values are stored without unit conversion. The receiving field follows this assignment
     * order, not the parameter names: for example, the third argument lands in defaultStartTimeUs.
     * copy passes fields back in the same positions, so a round trip keeps each value in its
     * field.
     */
    public ManifestSnapshot(
            long startTimeMs,
            long durationMs,
            long minBufferTimeMs,
            boolean dynamic,
            long minUpdatePeriodMs,
            long timeShiftBufferDepthMs,
            long defaultStartPositionMs,
            long publishTimeMs,
            ServiceDescription serviceDescription,
            ManifestInfo manifestInfo,
            UtcTiming utcTiming,
            Uri location,
            ArrayList periods) {
        this.startTimeUs = startTimeMs;
        this.durationUs = durationMs;
        this.defaultStartTimeUs = minBufferTimeMs;
        this.dynamic = dynamic;
        this.timeShiftBufferDepthUs = minUpdatePeriodMs;
        this.minBufferTimeUs = timeShiftBufferDepthMs;
        this.minUpdatePeriodUs = defaultStartPositionMs;
        this.publishTimeMs = publishTimeMs;
        this.serviceDescription = serviceDescription;
        this.manifestInfo = manifestInfo;
        this.location = location;
        this.utcTiming = utcTiming;
        this.periods = periods;
    }

    public final Period getPeriod(int periodIndex) {
        return this.periods.get(periodIndex);
    }

    public final long getPeriodDurationUs(int index) {
        // The last period runs to the total duration, or is unknown when the total is unknown.
        // Every other period runs to the next period's start. With starts 0 and 4000 and a
        // duration of 10000, index 0 gives 4000 and index 1 gives 6000.
        return index == this.periods.size() - 1 ?
                this.durationUs == -9223372036854775807L ? -9223372036854775807L : this.durationUs - this.periods.get(index).startMs : this.periods.get(index + 1).startMs - this.periods.get(index).startMs;
    }

    public final long getPeriodDurationMs(int index) {
        // Returns exactly the getPeriodDurationUs value, with no conversion.
        return this.getPeriodDurationUs(index);
    }

    @Override
    public final Object copy(List streamKeys) {
        // A LinkedList copy allows poll and addFirst without touching the caller's list. The
        // grouping loops rely on the sort placing keys of one period and one adaptation set next
        // to each other.
        LinkedList streamKeyList = new LinkedList<>(streamKeys);
        Collections.sort(streamKeyList);
        // Sentinel key that ends the grouping loops below.
        streamKeyList.add(new StreamKey());
        ArrayList periodsCopy = new ArrayList<>();
        long shiftMs = 0L;

        for (int i = 0; i < this.periods.size(); ++i) {
            // A period is kept only if the smallest remaining key names it. Otherwise its duration
            // is added to the shift.
            if (((StreamKey) streamKeyList.peek()).periodIndex == i) {
                Period period = this.getPeriod(i);
                List adaptationSets = period.adaptationSets;
                StreamKey streamKey = (StreamKey) streamKeyList.poll();
                int periodIndex = streamKey.periodIndex;
                ArrayList adaptationSetsCopy = new ArrayList<>();

                while (true) {
                    // Each pass of this loop builds one adaptation set. The do-while consumes
                    // every consecutive key with the same period and group.
                    int adaptationSetIndex = streamKey.groupIndex;
                    AdaptationSet adaptationSet = (AdaptationSet) adaptationSets.get(adaptationSetIndex);
                    List representations = adaptationSet.representations;
                    ArrayList representationsCopy = new ArrayList<>();

                    do {
                        // streamIndex selects the representation. Duplicate keys add it twice, and
                        // an out-of-range index throws.
                        representationsCopy.add((Representation) representations.get(streamKey.streamIndex));
                        streamKey = (StreamKey) streamKeyList.poll();
                    } while (streamKey.periodIndex == periodIndex && streamKey.groupIndex == adaptationSetIndex);

                    adaptationSetsCopy.add(new AdaptationSet(adaptationSet.id, adaptationSet.type, representationsCopy, adaptationSet.accessibilityDescriptors, adaptationSet.essentialProperties, adaptationSet.supplementalProperties));
                    // A key from another period is pushed back so the outer loop can peek it. A
                    // key from another group in this period starts the next adaptation set
                    // instead.
                    if (streamKey.periodIndex != periodIndex) {
                        streamKeyList.addFirst(streamKey);
                        // Example: starts 0, 4000 and 9000, duration 12000, keys only for period
                        // 2. The shift becomes 4000 + 5000 = 9000, so period 2 starts at 0 and the
                        // new duration is 3000.
                        periodsCopy.add(new Period(period.id, period.startMs - shiftMs, adaptationSetsCopy, period.eventStreams));
                        break;
                    }
                }
            } else {
                long periodDuration = this.getPeriodDurationUs(i);
                // Unknown durations are left out of the shift, so they do not corrupt it.
                if (periodDuration != -9223372036854775807L) {
                    shiftMs += periodDuration;
                }
            }
        }

        long duration = this.durationUs;
        // An unknown total stays unknown; otherwise the total shrinks by the dropped time.
        long newDuration = duration != -9223372036854775807L ? duration - shiftMs : -9223372036854775807L;
        return new ManifestSnapshot(this.startTimeUs, newDuration, this.defaultStartTimeUs, this.dynamic, this.timeShiftBufferDepthUs, this.minBufferTimeUs, this.minUpdatePeriodUs, this.publishTimeMs, this.serviceDescription, this.manifestInfo, this.utcTiming, this.location, periodsCopy);
    }
}
