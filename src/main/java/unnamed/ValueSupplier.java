/*
 * Declares a wz1 subtype with one method, supply, which returns an object.
 */
package unnamed;

public interface ValueSupplier extends wz1 {
    Object supply();
}
