/*
 * Immutable pair of an int count and a long timestamp, both set once by the constructor.
 */
package unnamed;

public final class IntLongPair {
    public final int count;
    public final long timestamp;

    public IntLongPair(final int initial, final long rateLimitWindow) {
        count = initial;
        timestamp = rateLimitWindow;
    }
}
