/*
 * A typed entry that wraps one string and always reports the same fixed type code.
 */
package unnamed;

public final class StringIdentifier implements TypedEntry {
    public final String value;

    public StringIdentifier(String str) {
        this.value = str;
    }

    @Override
    public final int getType() {
        return 1852994675;
    }
}
