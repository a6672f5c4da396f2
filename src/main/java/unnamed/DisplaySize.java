/*
 * Immutable width and height pair with value equality, so two sizes with the same dimensions
 * compare equal and hash alike.
 */
package unnamed;

public final class DisplaySize {
    public final int width;
    public final int height;

    public DisplaySize(int width, int height) {
        super();
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DisplaySize)) return false;
        DisplaySize that = (DisplaySize) other;
        return this.width == that.width && this.height == that.height;
    }

    @Override
    public final int hashCode() {
        int ret = Integer.hashCode(this.width);
        // Combines the fields as 31*width + height; for 1080 by 1920 this is 33480 + 1920 = 35400.
        return ret * 31 + Integer.hashCode(this.height);
    }

    @Override
    public final String toString() {
        return "DisplaySize(width=" + this.width + ", height=" + this.height + ")";
    }
}
