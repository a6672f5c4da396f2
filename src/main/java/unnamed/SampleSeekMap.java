/*
 * Seek index over parallel arrays of byte positions and sample times. Construction makes sure that
 * the first point is at time 0, and a lookup returns the point found for the requested time plus
 * the next point when the match is not exact. An empty table is not seekable and always answers
 * with the start point.
 */
package unnamed;

public final class SampleSeekMap implements SeekIndex {
    public final long durationUs;
    public final long[] positions;
    public final boolean seekable;
    public final long[] timesUs;

    public SampleSeekMap(long[] positions, long[] timesUs, long durationUs) {
        // Both arrays must have the same length; otherwise construction fails before any field is
        // set.
        Checks.checkArgument(positions.length == timesUs.length);
        int length = timesUs.length;
        boolean hasPoints;
        if(length > 0) {
            hasPoints = true;
        } else {
            hasPoints = false;
        }

        this.seekable = hasPoints;
        // Prepends a point at time zero when the first point starts later.
        if(hasPoints && timesUs[0] > 0L) {
            int paddedLength = length + 1;
            long[] paddedPositions = new long[paddedLength];
            this.positions = paddedPositions;
            long[] paddedTimes = new long[paddedLength];
            this.timesUs = paddedTimes;
            System.arraycopy(positions, 0, paddedPositions, 1, length);
            System.arraycopy(timesUs, 0, paddedTimes, 1, length);
        } else {
            // With no padding, the caller's arrays are kept as they are, not copied.
            this.positions = positions;
            this.timesUs = timesUs;
        }

        this.durationUs = durationUs;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        // Both points of the pair are SeekPoint2.START, time 0 at position 0.
        if(!this.seekable) {
            return new SeekPointPair(SeekPoint2.START, SeekPoint2.START);
        } else {
            int index = ArraySearch.floorIndex(this.timesUs, timeUs, true);
            SeekPoint2 first = new SeekPoint2(this.timesUs[index], this.positions[index]);
            // The pair holds two points only when the found time differs from the request and a
            // following entry exists. Example: with times [0, 500, 1000] and index 1 found for
            // 700, the pair is 500 and 1000. At the last index the point is returned twice.
            if(first.timeUs != timeUs && index != this.timesUs.length - 1) {
                SeekPoint2 second = new SeekPoint2(this.timesUs[index + 1], this.positions[index + 1]);
                return new SeekPointPair(first, second);
            } else {
                return new SeekPointPair(first, first);
            }
        }
    }

    @Override
    public final boolean isSeekable() {
        return this.seekable;
    }
}
