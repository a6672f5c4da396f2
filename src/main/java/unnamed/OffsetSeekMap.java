/*
 * Seek map that takes seek points from a wrapped map and shifts each byte position by the current
 * offset of an offset source, leaving the times unchanged.
 */
package unnamed;

public final class OffsetSeekMap extends DelegatingSeekMap {
    public final OffsetSource offsetSource;
    public final SeekMapping wrappedSeekMap;

    public OffsetSeekMap(OffsetSource offsetSource, SeekMapping seekMap, SeekMapping wrappedSeekMap) {
        super(seekMap);
        this.offsetSource = offsetSource;
        this.wrappedSeekMap = wrappedSeekMap;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        SeekPointPair seekPoints = this.wrappedSeekMap.getSeekPoints(timeUs);
        // The offset is read on every call, so a later change to it affects later seeks. For
        // example, a point at position 100 with offset 44 comes back at position 144.
        return new SeekPointPair(new SeekPoint2(seekPoints.first.timeUs, seekPoints.first.position + this.offsetSource.offset), new SeekPoint2(seekPoints.second.timeUs, seekPoints.second.position + this.offsetSource.offset));
    }
}
