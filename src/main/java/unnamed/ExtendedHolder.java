/*
 * kh2 subclass that only adds a reference to an e53 source.
 */
package unnamed;

public final class ExtendedHolder extends kh2 {
    public final e53 source;

    public ExtendedHolder(e53 source) {
        this.source = source;
    }
}
