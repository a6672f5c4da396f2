/*
 * Lookup table from each KVariance ordinal to a small case number: INVARIANT 1, IN 2, OUT 3.
 */
package unnamed;

import kotlin.reflect.KVariance;

public abstract class KVarianceSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to the enum's current constant count, so any ordinal without an assignment keeps
        // the value 0.
        int[] mapping = new int[KVariance.values().length];
        try {
            // Each assignment is caught on its own, so if one constant is missing at runtime the
            // other entries are still filled.
            mapping[KVariance.INVARIANT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[KVariance.IN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[KVariance.OUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
