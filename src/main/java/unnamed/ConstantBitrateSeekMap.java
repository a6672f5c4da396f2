/*
 * Answers seek queries over a byte range. A requested time goes through the source converter, then
 * SearchPositionMath turns it into a byte position using dataStart, dataEnd, bitrate and
 * frameSize. Seeking is always reported as possible.
 */
package unnamed;

public final class ConstantBitrateSeekMap implements MediaSeekMap {
    public final long bitrate;
    public final long dataEnd;
    public final long dataStart;
    public final long durationUs;
    public final long frameSize;
    public final TimestampConverter source;

    public ConstantBitrateSeekMap(TimestampConverter source, long durationUs, long dataStart, long dataEnd, long bitrate, long frameSize) {
        this.source = source;
        this.durationUs = durationUs;
        this.dataStart = dataStart;
        this.dataEnd = dataEnd;
        this.bitrate = bitrate;
        this.frameSize = frameSize;
    }

    public final long getDurationUs() {
        return this.durationUs;
    }

    public final SeekPointPair getSeekPoints(long timeUs) {
        SeekPoint2 seekPoint = new SeekPoint2(timeUs, SearchPositionMath.calculateSearchPosition(this.source.timeUsToTargetTime(timeUs), 0, this.dataStart, this.dataEnd, this.bitrate, this.frameSize));
        // Both halves of the pair are the same point, so callers get one target rather than a
        // bracketing range.
        return new SeekPointPair(seekPoint, seekPoint);
    }

    public final boolean isSeekable() {
        return true;
    }
}
