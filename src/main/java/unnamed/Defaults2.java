/*
 * Builds one shared default Settings instance at class load, with limit set to -1.
 */
package unnamed;

public abstract class Defaults2 {
    public static final Settings DEFAULT_SETTINGS;

    static {
        Settings settings = new Settings();
        settings.limit = -1;
        DEFAULT_SETTINGS = settings;
    }
}
