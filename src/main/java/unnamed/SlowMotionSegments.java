/*
 * A metadata entry holding slow-motion segments that are checked at construction to be ordered and
 * non-overlapping; equality, hash and text all derive from the list.
 */
package unnamed;

import java.util.ArrayList;

public final class SlowMotionSegments implements MediaMetadataEntry {
    public final ArrayList segments;

    public SlowMotionSegments(ArrayList segments) {
        this.segments = segments;
        boolean b = true;
        if (!segments.isEmpty()) {
            // Segments must not overlap: each one starts no earlier than the previous one ends.
            long segmentEndMs = ((SlowMotionSegment) segments.get(0)).endTimeMs;
            for (int i = 1; i < segments.size(); i++) {
                // A segment may start exactly where the previous one ends: [0, 100] then [100,
                // 200] passes, while [0, 100] then [50, 150] sets the flag to false. An empty or
                // single-element list passes.
                if (((SlowMotionSegment) segments.get(i)).startTimeMs < segmentEndMs) {
                    b = false;
                    break;
                } else segmentEndMs = ((SlowMotionSegment) segments.get(i)).endTimeMs;
            }

        }

        LightModeIcons.require(b);
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Requires the exact same class, and list equality depends on order.
        if (other == null || SlowMotionSegments.class != other.getClass()) return false;
        SlowMotionSegments slowMotionSegments = (SlowMotionSegments) other;
        return this.segments.equals(slowMotionSegments.segments);
    }

    @Override
    public final int hashCode() {
        return this.segments.hashCode();
    }

    @Override
    public final String toString() {
        return "SlowMotion: segments=" + this.segments;
    }
}
