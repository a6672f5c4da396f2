/*
 * Stores one i23 model as an o62 subtype and adds no behaviour of its own.
 */
package unnamed;

public final class ModelHolder extends o62 {
    public final i23 model;

    public ModelHolder(i23 model) { this.model = model; }
}
