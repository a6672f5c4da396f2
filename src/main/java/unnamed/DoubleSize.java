/*
 * An immutable pair of double width and height values with value equality, matching hashing and a
 * readable toString.
 */
package unnamed;

public final class DoubleSize {
    public final double height;
    public final double width;

    public DoubleSize() {
        this(0.0, 0.0);
    }

    /**
     * The arguments are width first and then height, even though height is declared first.
     */
    public DoubleSize(double d, double d2) {
        this.width = d;
        this.height = d2;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DoubleSize)) {
            return false;
        }
        DoubleSize other = (DoubleSize) object;
        // Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, which == does
        // not.
        if (Double.compare(this.width, other.width) != 0) {
            return false;
        }
        return Double.compare(this.height, other.height) == 0;
    }

    public final int hashCode() {
        // Computes 31 times the width hash plus the height hash, which stays consistent with
        // equals.
        return Double.hashCode(this.height) + Double.hashCode(this.width) * 31;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DoubleSize(width=");
        stringBuilder.append(this.width);
        stringBuilder.append(", height=");
        stringBuilder.append(this.height);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
