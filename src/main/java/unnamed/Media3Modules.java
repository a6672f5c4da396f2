/*
 * Records each module name once and appends it to a comma-separated description that starts with
 * media3.common.
 */
package unnamed;

import java.util.HashSet;

public abstract class Media3Modules {
    public static final HashSet registeredModules = new HashSet();
    public static String versionDescription = "media3.common";

    /**
     * Synchronized so the set and the string change together; a duplicate name leaves both
     * unchanged.
     */
    public static synchronized void registerModule(String str) {
        if (registeredModules.add(str)) {
            versionDescription += ", " + str;
        }
    }
}
