/*
 * Seek position map that passes every call to the wrapped base map except the duration, which it
 * takes from the parsed stream info.
 */
package unnamed;

public final class DurationFromSource extends DelegatingSeekMapBase {
    public final ParsedStreamInfo item;

    public DurationFromSource(ParsedStreamInfo item, SeekPositionMap base) {
        super(base);
        this.item = item;
    }

    @Override
    public final long getDurationUs() {
        // The duration comes from item, so the base map's own duration is never consulted.
        return item.durationUs;
    }
}
