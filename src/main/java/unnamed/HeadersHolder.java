/*
 * Lets an implementer expose its headers as a Constants value through one getter.
 */
package unnamed;

public interface HeadersHolder {
    public abstract Constants getHeaders();
}
