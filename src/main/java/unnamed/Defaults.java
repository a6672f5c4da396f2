/*
 * Holds one shared DefaultValues instance, created when this class is first initialized.
 */
package unnamed;

public abstract class Defaults {
    public static final DefaultValues instance = new DefaultValues();
}
