/*
 * Delays a delegate xia by a fixed offset. b reports the delegate's value plus the offset. p and s
 * subtract the offset from playTime before delegating, and return one of their arguments unchanged
 * while playTime is still below the offset. Equality and hashing cover both the offset and the
 * delegate.
 */
package unnamed;

public final class TimeOffsetWrapper implements xia {
    public final xia delegate;
    public final long offset;

    public TimeOffsetWrapper(xia delegate, long offset) {
        this.delegate = delegate;
        this.offset = offset;
    }

    @Override
    public final long b(so type1, so type2, so type3) {
        // Adds the offset to the delegate's result, so a delegate value of 300 with offset 100
        // reports 400.
        return this.delegate.b(type1, type2, type3) + this.offset;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TimeOffsetWrapper)) {
            return false;
        }
        TimeOffsetWrapper timeOffsetWrapper = (TimeOffsetWrapper) obj;
        return timeOffsetWrapper.offset == this.offset && f65.l(timeOffsetWrapper.delegate, this.delegate);
    }

    @Override
    public final boolean f() {
        return this.delegate.f();
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal wrappers hash alike.
        return Long.hashCode(this.offset) + (this.delegate.hashCode() * 31);
    }

    @Override
    public final so p(long playTime, so type1, so type2, so type3) {
        long delay = this.offset;
        // For example, with offset 100, a playTime of 40 returns type3 unchanged, while a playTime
        // of 250 calls delegate.p with 150.
        if (playTime < delay) {
            return type3;
        }
        return this.delegate.p(playTime - delay, type1, type2, type3);
    }

    @Override
    public final so s(long playTime, so type1, so type2, so type3) {
        long delay = this.offset;
        if (playTime < delay) {
            // Before the offset is reached this returns type1, whereas p returns type3.
            return type1;
        }
        return this.delegate.s(playTime - delay, type1, type2, type3);
    }
}
