/*
 * Template holder variant that carries a single ValueSource, fixed at construction.
 */
package unnamed;

public final class ExtendedValueHolder extends TemplateHolderBase {
    public final ValueSource source;

    public ExtendedValueHolder(ValueSource valueSource) {
        this.source = valueSource;
    }
}
