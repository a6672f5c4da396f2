/*
 * Holds one shared DefaultValueContainer that wraps DefaultValue.INSTANCE and is built once, when
 * this class is initialized.
 */
package unnamed;

public abstract class DefaultInstanceHolder {
    public static final DefaultValueContainer DEFAULT_INSTANCE;

    static {
        DefaultValue defaultValue = DefaultValue.INSTANCE;
        DEFAULT_INSTANCE = new DefaultValueContainer(defaultValue);
    }
}
