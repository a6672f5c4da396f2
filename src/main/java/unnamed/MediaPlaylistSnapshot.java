/*
 * Immutable snapshot of a media playlist. The constructor copies the lists and the map into
 * immutable collections, then derives endTimeUs from the last trailing part or, failing that, the
 * last segment. It then clamps targetDurationUs against that end. copy ignores the tags it is
 * given and returns this same instance.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;

import io.bidmachine.media3.common.DrmInitData;

import java.util.List;
import java.util.Map;

public final class MediaPlaylistSnapshot extends PlaylistBase {
    public final int discontinuitySequence;
    public final long startTimeUs;
    public final boolean hasProgramDateTime;
    public final boolean hasEndList;
    public final int playlistVersion;
    public final long partTargetDurationUs;
    public final int holdBackCount;
    public final long holdBackUs;
    public final long partHoldBackUs;
    public final boolean isLowLatency;
    public final boolean hasIndependentSegments;
    public final DrmInitData drmInitData;
    public final ImmutableList segments;
    public final ImmutableList trailingParts;
    public final ImmutableMap renditionReports;
    public final ImmutableList preloadHints;
    public final long endTimeUs;
    public final long targetDurationUs;
    public final boolean hasEndTag;
    public final ServerControl serverControl;

    public MediaPlaylistSnapshot(int discontinuitySequence, String baseUri, List tags, long targetDurationUs,
                                 boolean hasProgramDateTime, long startTimeUs, boolean hasEndList,
                                 int playlistVersion, long partTargetDurationUs,
                                 int holdBackCount, long holdBackUs, long partHoldBackUs,
                                 boolean hasDeltaUpdates, boolean isLowLatency, boolean hasIndependentSegments,
                                 DrmInitData drmInitData, List segments, List trailingParts,
                                 ServerControl serverControl, Map renditionReports, List preloadHints) {
        super(baseUri, tags, hasDeltaUpdates);
        this.discontinuitySequence = discontinuitySequence;
        this.startTimeUs = startTimeUs;
        this.hasProgramDateTime = hasProgramDateTime;
        this.hasEndList = hasEndList;
        this.playlistVersion = playlistVersion;
        this.partTargetDurationUs = partTargetDurationUs;
        this.holdBackCount = holdBackCount;
        this.holdBackUs = holdBackUs;
        this.partHoldBackUs = partHoldBackUs;
        this.isLowLatency = isLowLatency;
        this.hasIndependentSegments = hasIndependentSegments;
        this.drmInitData = drmInitData;
        // Guava's copyOf rejects null elements and keeps later changes to the caller's list out of
        // this snapshot.
        this.segments = ImmutableList.copyOf(segments);
        this.trailingParts = ImmutableList.copyOf(trailingParts);
        this.renditionReports = ImmutableMap.copyOf(renditionReports);
        this.preloadHints = ImmutableList.copyOf(preloadHints);

        long computedEndTime;
        // Trailing parts are checked first, so when both lists are non-empty the end comes from
        // the last part. For example, a last part starting at 10000000 with a duration of 1000000
        // gives an endTimeUs of 11000000.
        if (!trailingParts.isEmpty()) {
            // Elements are cast to PlaylistPart, so an element of any other type throws
            // ClassCastException here.
            PlaylistEntry last = (PlaylistPart) Iterables.getLast(trailingParts);
            computedEndTime = last.relativeStartTimeUs + last.durationUs;
        } else if (!segments.isEmpty()) {
            PlaylistEntry last = (PlaylistSegment) Iterables.getLast(segments);
            computedEndTime = last.relativeStartTimeUs + last.durationUs;
        } else {
            // With no parts and no segments the end is 0, which clamps any non-negative target to
            // 0.
            computedEndTime = 0L;
        }
        this.endTimeUs = computedEndTime;

        // The sentinel, the same value TimestampTriple.UNSET uses, is kept as is. A non-negative
        // target is capped at the end: with end 11000000, a target of 15000000 becomes 11000000. A
        // negative target counts back from the end and is floored at zero: -3000000 gives 8000000,
        // and -20000000 gives 0.
        if (targetDurationUs != -9223372036854775807L) {
            if (targetDurationUs >= 0) {
                this.targetDurationUs = Math.min(computedEndTime, targetDurationUs);
            } else {
                this.targetDurationUs = Math.max(0L, computedEndTime + targetDurationUs);
            }
        } else {
            this.targetDurationUs = -9223372036854775807L;
        }
        // True only for a non-negative input; the sentinel is negative, so it gives false.
        this.hasEndTag = targetDurationUs >= 0;
        this.serverControl = serverControl;
    }

    @Override
    public final Object copy(List tags) {
        // The tags argument is not used.
        return this;
    }
}
