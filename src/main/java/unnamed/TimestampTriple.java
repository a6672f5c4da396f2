/*
 * Immutable start, end and duration in microseconds, together with a ValueHolder created for each
 * instance. UNSET puts the same sentinel value into all three times.
 */
package unnamed;

public final class TimestampTriple {

    public static final TimestampTriple UNSET =
            new TimestampTriple(
                    /* startUs= */ -9223372036854775807L,
                    /* endUs= */ -9223372036854775807L,
                    /* durationUs= */ -9223372036854775807L);

    public final ValueHolder holder;

    public final long startUs;

    public final long endUs;

    public final long durationUs;

    public TimestampTriple(long startUs, long endUs, long durationUs) {
        this.startUs = startUs;
        this.endUs = endUs;
        this.durationUs = durationUs;
        // A new holder is made per instance, so every user of the shared UNSET constant also
        // shares its one holder.
        this.holder = new ValueHolder(0);
    }
}
