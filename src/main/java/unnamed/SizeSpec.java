/*
 * Immutable min, weight and max triple copied from a builder and compared by value.
 */
package unnamed;

import java.util.Objects;

public final class SizeSpec {
    public final long max;
    public final long min;
    public final float weight;

    public SizeSpec(SizeSpecBuilder builder) {
        this.min = builder.min;
        this.weight = builder.weight;
        this.max = builder.max;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SizeSpec)) {
            return false;
        }
        SizeSpec sizeSpec = (SizeSpec) obj;
        // Weights are compared with ==, so a NaN weight never equals another spec's weight, though
        // the identity check above still matches a spec to itself.
        return this.min == sizeSpec.min && this.weight == sizeSpec.weight && this.max == sizeSpec.max;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares.
        return Objects.hash(Long.valueOf(this.min), Float.valueOf(this.weight), Long.valueOf(this.max));
    }
}
