/*
 * Lookup table from StateType slot to switch case number.
 */
package unnamed;

public abstract class EnumMapping {
    /**
     * Slots 0, 3 and 2 hold cases 1, 2 and 3; every other slot keeps the Java default of 0.
     */
    public static final int[] $SwitchMap$unnamed$StateType = new int[StateType.values().length];

    static {
        try {
            $SwitchMap$unnamed$StateType[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$StateType[3] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$StateType[2] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
