/*
 * Wraps one ContentSource so it can be passed wherever a SourceRef is expected.
 */
package unnamed;

public final class SourceHolder extends SourceRef {
    public final ContentSource source;

    public SourceHolder(ContentSource source) {
        this.source = source;
    }
}
