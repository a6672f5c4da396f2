/*
 * An immutable pair of a time in microseconds and a position. Instances are equal when both values
 * match and the class is exactly SeekPoint.
 */
package unnamed;

public final class SeekPoint {
    /**
     * A shared point at time 0 and position 0.
     */
    public static final SeekPoint ZERO = new SeekPoint(0, 0);
    public final long position;
    public final long timeUs;

    /**
     * The constructor takes time first, then position.
     */
    public SeekPoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SeekPoint.class != obj.getClass()) {
            return false;
        }
        SeekPoint seekPoint = (SeekPoint) obj;
        return this.timeUs == seekPoint.timeUs && this.position == seekPoint.position;
    }

    @Override
    public int hashCode() {
        // Each long is cut to its low 32 bits before hashing, so points whose values differ only
        // in the high bits can share a hash.
        return (((int) this.timeUs) * 31) + ((int) this.position);
    }

    @Override
    public String toString() {
        return "[timeUs=" + this.timeUs + ", position=" + this.position + "]";
    }
}
