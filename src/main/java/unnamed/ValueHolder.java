/*
 * ValueBase subclass that only keeps a reference to one ValueTarget.
 */
package unnamed;

public final class ValueHolder extends ValueBase {
    public final ValueTarget target;

    public ValueHolder(ValueTarget valueTarget) {
        this.target = valueTarget;
    }
}
