/*
 * Pairs a name with a byte array; the array reference is stored as given, not copied.
 */
package unnamed;

public final class NamedBytes {
    public final String name;
    public final byte[] data;

    public NamedBytes(String n, byte[] d) {
        name=n;
        data = d;
    }
}
