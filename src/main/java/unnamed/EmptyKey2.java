/*
 * All instances are equal and share one hash, so they act as a single key; value is not compared.
 */
package unnamed;

public final class EmptyKey2 {

    public final CapacityContainer value = CapacityContainers.withCapacity(4);

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof EmptyKey2;
    }

    @Override
    public final int hashCode() {
        return EmptyKey2.class.hashCode();
    }
}
