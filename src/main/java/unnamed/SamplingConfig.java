/*
 * Immutable value that holds a sampling strategy. Its equality, hash and text are built from that
 * strategy and two fixed pixel limits.
 */
package unnamed;

// maxOffsetPx and maxSampleSizePx are fixed at 5 and 25.
public final class SamplingConfig {
    public final SamplingStrategy samplingStrategy;

    public SamplingConfig(SamplingStrategy samplingStrategy) {
        this.samplingStrategy = samplingStrategy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SamplingConfig)) {
            return false;
        }
        SamplingConfig samplingConfig = (SamplingConfig) obj;
        // Only the strategy is compared, by reference, because the two limits are the same in
        // every instance.
        return this.samplingStrategy == samplingConfig.samplingStrategy;
    }

    @Override
    public final int hashCode() {
        // The constant part comes from the fixed limits alone, so equal strategies always give
        // equal hashes, matching equals.
        int prefix = HashHelper.combine(25, Integer.hashCode(5) * 31, 31);
        return this.samplingStrategy.hashCode() + prefix;
    }

    @Override
    public final String toString() {
        // Produces Config(maxOffsetPx=5, maxSampleSizePx=25, samplingStrategy=...), ending with
        // the strategy's own toString.
        Object obj = 5;
        StringBuilder sb = new StringBuilder("Config(maxOffsetPx=");
        sb.append(obj);
        sb.append(", maxSampleSizePx=");
        sb.append(25);
        sb.append(", samplingStrategy=");
        sb.append(this.samplingStrategy);
        sb.append(')');
        return sb.toString();
    }
}
