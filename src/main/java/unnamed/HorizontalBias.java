/*
 * A horizontal alignment set by a bias, where -1 places content at the start, 0 centres it and 1
 * places it at the end. The bias is mirrored for right-to-left layouts, and equality and hashing
 * go by the float value.
 */
package unnamed;

public final class HorizontalBias implements HorizontalAlignment {
    public final float bias;

    public HorizontalBias(float bias) {
        this.bias = bias;
    }

    @Override
    public final int align(int size, int space, LayoutDirection layoutDirection) {
        // Worked example: with size 20, space 100 and bias 0.5, Ltr gives 40 × 1.5 = 60 and Rtl
        // gives 40 × 0.5 = 20. A bias of -1 in Ltr gives 0.
        return Math.round(((space - size) / 2.0f) * ((layoutDirection == LayoutDirection.Ltr ? this.bias : this.bias * (-1.0f)) + 1.0f));
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal;
        if (this == other) {
            return true;
        }
        if (other instanceof HorizontalBias) {
            Float own = Float.valueOf(this.bias);
            Float theirs = Float.valueOf(((HorizontalBias) other).bias);
            // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
            // Float.hashCode.
            equal = own.compareTo(theirs) == 0;
        } else {
            equal = false;
        }
        if (!equal) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bias);
    }

    @Override
    public final String toString() {
        return ComposeNodeHelper.appendFloat(new StringBuilder("Horizontal(bias="), this.bias, ')');
    }
}
