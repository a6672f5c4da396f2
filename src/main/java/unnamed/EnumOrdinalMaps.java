/*
 * Builds two lookup tables at class load that turn an enum ordinal into a 1-based case number for
 * switch statements. The first table is sized from ordinalValues(4), the second from
 * ordinalValues(6). Each table is then filled with its own one-based positions. For example,
 * ordinal 2 maps to case 3; any slot left unset keeps 0, which matches no case.
 */
package unnamed;

// Ordinal lookup tables used by switch statements over enum values.
public abstract class EnumOrdinalMaps {
    public static final int[] typeOrdinalMap;
    public static final int[] stateOrdinalMap;

    static {
        // Array length comes from the helper's returned array, not from the literal 4, and only
        // the first four slots are filled.
        int[] typeOrdinals = new int[ComposeNodeHelper.ordinalValues(4).length];

        try {
            typeOrdinals[0] = 1;
        } catch (NoSuchFieldError ignored) {}

        try {
            typeOrdinals[1] = 2;
        } catch (NoSuchFieldError ignored) {}

        try {
            typeOrdinals[2] = 3;
        } catch (NoSuchFieldError ignored) {}

        try {
            typeOrdinals[3] = 4;
        } catch (NoSuchFieldError ignored) {}

        typeOrdinalMap = typeOrdinals;

        // Same pattern with six slots: ordinals 0 to 5 become cases 1 to 6.
        int[] stateOrdinals = new int[ComposeNodeHelper.ordinalValues(6).length];

        try {
            stateOrdinals[0] = 1;
        } catch (NoSuchFieldError ignored) {}

        try {
            stateOrdinals[1] = 2;
        } catch (NoSuchFieldError ignored) {}

        try {
            stateOrdinals[2] = 3;
        } catch (NoSuchFieldError ignored) {}

        try {
            stateOrdinals[3] = 4;
        } catch (NoSuchFieldError ignored) {}

        try {
            stateOrdinals[4] = 5;
        } catch (NoSuchFieldError ignored) {}

        try {
            stateOrdinals[5] = 6;
        } catch (NoSuchFieldError ignored) {}

        stateOrdinalMap = stateOrdinals;
    }
}
