/*
 * Holds a single Payload value on top of ContentBase.
 */
package unnamed;

public final class WrappedValue extends ContentBase {
    public final Payload value;

    public WrappedValue(Payload payload) {
        this.value = payload;
    }
}
