/*
 * Immutable image sample holding width, height, stride, format code and the pixel byte array,
 * which is kept by reference and not copied.
 */
package unnamed;

public final class SampleData {
    public final int format;
    public final int height;
    public final byte[] data;
    public final int stride;
    public final int width;

    public SampleData(int unused, int width, int height, int stride, int format, byte[] data) {
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.format = format;
        this.data = data;
    }
}
