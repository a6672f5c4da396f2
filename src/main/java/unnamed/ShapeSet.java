/*
 * Groups small, medium and large corner shapes into one value. Its equality, hash and text are all
 * built from the three shapes in that order.
 */
package unnamed;

import androidx.compose.foundation.shape.CornerBasedShape;

/**
 * Holds three CornerBasedShape shapes that are compared field by field.
 */
public final class ShapeSet {
    public final CornerBasedShape small;
    public final CornerBasedShape medium;
    public final CornerBasedShape large;

    public ShapeSet(CornerBasedShape small, CornerBasedShape medium, CornerBasedShape large) {
        this.small = small;
        this.medium = medium;
        this.large = large;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ShapeSet) {
                ShapeSet shapeSet = (ShapeSet) obj;
                // Each field is compared with its own equals, so a null field in this object
                // throws NullPointerException instead of returning false.
                if (this.small.equals(shapeSet.small) && this.medium.equals(shapeSet.medium) && this.large.equals(shapeSet.large)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes (small * 31 + medium) * 31 + large. For example, hashes 1, 2 and 3 give (31 +
        // 2) * 31 + 3 = 1026.
        return this.large.hashCode() + ((this.medium.hashCode() + (this.small.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The text begins with "Shapes", not with the class name.
        return "Shapes(small=" + this.small + ", medium=" + this.medium + ", large=" + this.large + ")";
    }
}
