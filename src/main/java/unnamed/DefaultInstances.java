/*
 * Shared instances created once during class initialization: four NoOpSentinel objects, each with
 * its own int argument, and one DefaultMarker.
 */
package unnamed;

public final class DefaultInstances {
    public static final NoOpSentinel SENTINEL_18;
    public static final NoOpSentinel SENTINEL_20;
    public static final NoOpSentinel SENTINEL_19;
    public static final NoOpSentinel SENTINEL_21;
    public static final DefaultMarker MARKER;

    static {
        SENTINEL_18 = new NoOpSentinel(18);
        SENTINEL_20 = new NoOpSentinel(20);
        SENTINEL_19 = new NoOpSentinel(19);
        SENTINEL_21 = new NoOpSentinel(21);
        MARKER = new DefaultMarker();
    }
}
