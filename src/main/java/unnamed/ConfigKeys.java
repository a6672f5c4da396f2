/*
 * Copies key strings from several key groups into static constants when the class loads. Only four
 * are kept as fields: primary comes from BaseKeys.MAIN, and secondary through quaternary come from
 * the first three TieredKeys entries.
 */
package unnamed;

public abstract class ConfigKeys {
    public static final String primary;
    public static final String secondary;
    public static final String tertiary;
    public static final String quaternary;

    static {
        // Reading these fields triggers static initialization of BaseKeys, TieredKeys, RangeKeys,
        // PairKeys and OtherKeys if it has not already happened.
        primary = BaseKeys.MAIN.key;
        String mainExtra = BaseKeys.MAIN_EXTRA.key;
        secondary = TieredKeys.FIRST.key;
        tertiary = TieredKeys.SECOND.key;
        quaternary = TieredKeys.THIRD.key;
        String rangeFirst = RangeKeys.FIRST.key;
        String rangeSecond = RangeKeys.SECOND.key;
        String rangeThird = RangeKeys.THIRD.key;
        String pairMain = PairKeys.MAIN.key;
        String mainAlt = BaseKeys.MAIN_ALT.key;
        String tieredFirstAlt = TieredKeys.FIRST_ALT.key;
        String tieredSecondAlt = TieredKeys.SECOND_ALT.key;
        String tieredThirdAlt = TieredKeys.THIRD_ALT.key;
        String rangeFirstAlt = RangeKeys.FIRST_ALT.key;
        String rangeSecondAlt = RangeKeys.SECOND_ALT.key;
        String rangeThirdAlt = RangeKeys.THIRD_ALT.key;
        String pairMainAlt = PairKeys.MAIN_ALT.key;
        String otherFirst = OtherKeys.FIRST.key;
        String otherSecond = OtherKeys.SECOND.key;
    }
}
