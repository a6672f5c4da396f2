/*
 * Value object for a topics request that carries only whether the observation should be recorded.
 * Equality, hash and text form all derive from that one flag.
 */
package unnamed;

public final class TopicsRequest {
    public final boolean shouldRecordObservation;

    public TopicsRequest(boolean shouldRecordObservation) {
        this.shouldRecordObservation = shouldRecordObservation;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TopicsRequest)) {
            return false;
        }
        return this.shouldRecordObservation == ((TopicsRequest) other).shouldRecordObservation;
    }

    @Override
    public final int hashCode() {
        // Equal flags give equal hashes, matching equals. There are only two possible hash values.
        return Boolean.hashCode(this.shouldRecordObservation) + 1169068184;
    }

    @Override
    public final String toString() {
        // The SDK name in the text is a fixed literal, not a field, so it is the same for every
        // instance.
        return "GetTopicsRequest: adsSdkName=com.google.android.gms.ads, shouldRecordObservation=" + this.shouldRecordObservation;
    }
}
