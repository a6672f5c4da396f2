/*
 * Exposes a SourceData as a SourceResult subtype, set once at construction.
 */
package unnamed;

public final class WrappedSource extends SourceResult {
    public final SourceData source;

    public WrappedSource(SourceData source) {
        this.source = source;
    }
}
