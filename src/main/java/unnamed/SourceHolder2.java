/*
 * A holder subclass that keeps one LayoutSpec, set at construction, as its source.
 */
package unnamed;

public final class SourceHolder2 extends BaseHolder {
    public final LayoutSpec source;

    public SourceHolder2(LayoutSpec layoutSpec) {
        this.source = layoutSpec;
    }
}
