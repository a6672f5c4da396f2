/*
 * Exposes one packed long color, copied from ColorValues.DEFAULT at class load.
 */
package unnamed;

public abstract class ColorDefaults {

    public static final long defaultColor;

    static {
        defaultColor = ColorValues.DEFAULT;
    }
}
