/*
 * Serializer for double arrays built on a growable buffer. Decoding turns an existing array into a
 * buffer and appends each decoded element at the buffer's position. Encoding writes the first size
 * elements one by one. The descriptor from the base class is used for every element call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class PrimitiveDoubleArraySerializer extends PrimitiveArraySerializerBase {
    /**
     * Shared instance backed by the double element serializer.
     */
    public static final PrimitiveDoubleArraySerializer INSTANCE = new PrimitiveDoubleArraySerializer(DoubleElementSerializer.INSTANCE);

    public PrimitiveDoubleArraySerializer(KSerializer kSerializer) {
        super(kSerializer);
    }

    @Override
    public final Object empty() {
        return new double[0];
    }

    @Override
    public final int getSize(Object array) {
        return ((double[]) array).length;
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object builder) {
        DoubleArrayBuffer buffer = (DoubleArrayBuffer) builder;
        double decodeDoubleElement = decoder.decodeDoubleElement(descriptor, index);
        // Capacity is grown before the write, so the current position indexes inside the array.
        ArrayBufferBase.ensureCapacityDefault(buffer);
        double[] values = buffer.buffer;
        int position = buffer.position;
        // Position advances after each read, so elements keep their decode order: the third double
        // decoded into an empty buffer lands at index 2.
        buffer.position = position + 1;
        values[position] = decodeDoubleElement;
    }

    @Override
    public final Object toBuilder(Object array) {
        double[] values = (double[]) array;
        DoubleArrayBuffer buffer = new DoubleArrayBuffer();
        buffer.buffer = values;
        // Position starts at the existing length, so decoded elements are appended after the
        // current contents rather than overwriting them.
        buffer.position = values.length;
        buffer.ensureCapacity(10);
        return buffer;
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object array, int size) {
        double[] values = (double[]) array;
        // Only the first size elements are written, so size must not exceed the array length.
        for (int index = 0; index < size; index++) {
            encoder.encodeDoubleElement(descriptor, index, values[index]);
        }
    }
}
