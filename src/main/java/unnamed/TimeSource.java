package unnamed;

/**
 * Abstract TimedEntry; subclasses supply the start offset, end offset and size.
 */
public abstract class TimeSource extends TimedEntry {
    public abstract long getEndOffset();

    public abstract int getSize();

    public abstract long getStartOffset();
}
