package unnamed;

/**
 * Immutable pair of entries fixed at construction; neither is null-checked.
 */
public final class PairHolder {
    public final PrimaryEntry primary;
    public final SecondaryEntry secondary;

    public PairHolder(PrimaryEntry primary, SecondaryEntry secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
