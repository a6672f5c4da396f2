/*
 * Immutable holder pairing a value with a timestamp and a float scale.
 */
package unnamed;

public final class TimedValue {
    public final long timestamp;
    public final Object value;
    public final float scale;

    public TimedValue(Object obj, long j, float f, boolean z, long j2) {
        this.value = obj;
        this.timestamp = j;
        this.scale = f;
    }
}
