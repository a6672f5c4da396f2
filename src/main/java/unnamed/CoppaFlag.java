/*
 * Holds a boolean under the tag "coppa". build() calls getClass() on the stored value, which
 * throws NullPointerException if it is null, and otherwise returns it as a Boolean.
 */
package unnamed;

/**
 * Boolean "coppa" flag.
 */
public final class CoppaFlag extends DelegatingLogger {
    public CoppaFlag(boolean coppa) {
        this.tag = "coppa";
        this.extra = coppa;
    }

    @Override
    public final Object build() {
        Object extra = this.extra;
        extra.getClass();
        return (Boolean) extra;
    }
}
