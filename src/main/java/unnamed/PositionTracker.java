/*
 * Mutable holder pairing an index and an offset with a fraction.
 */
package unnamed;

public final class PositionTracker {
    public float fraction;
    public int index;
    public int offset;
}
