/*
 * Publishes a shared zero-length float array from the static initializer.
 */
package unnamed;

public abstract class FloatArrayHolder {

    public static final float[] EMPTY_FLOAT_ARRAY;

    static {
        // The capacity metadata built here is not kept; only the empty array is published.
        long[] metadata = BitArrayUtil.EMPTY_METADATA;
        int initialCapacity = BitArrayUtil.capacityFor(0);
        int capacity;
        // A positive capacity from capacityFor is normalized and then raised to at least 7; zero
        // or less gives 0.
        if (initialCapacity > 0) {
            capacity = Math.max(7, BitArrayUtil.normalizeCapacity(initialCapacity));
        } else {
            capacity = 0;
        }
        if (capacity != 0) {
            metadata = new long[(capacity + 15 & ~7) >> 3];
            ArrayFiller.fill(metadata);
        }
        // Finds the byte for the slot at capacity: word capacity / 8 and bit shift (capacity mod
        // 8) * 8. For capacity 0 this is word 0, shift 0.
        int index = capacity >> 3;
        int shift = (capacity & 7) << 3;
        long word = metadata[index];
        long mask = 255L << shift;
        // Sets all eight bits of that byte and leaves the rest of the word as it was.
        metadata[index] = word & ~mask | mask;
        float[] values = new float[capacity];
        // A new zero-length array is published whatever capacity was computed.
        EMPTY_FLOAT_ARRAY = new float[0];
    }

}
