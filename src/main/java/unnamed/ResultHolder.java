package unnamed;

/**
 * Immutable wrapper holding one ValueContainer reference, set at construction.
 */
public final class ResultHolder {
    public final ValueContainer delegate;

    public ResultHolder(ValueContainer container) {
        this.delegate = container;
    }
}
