/*
 * Two trigger kinds, each carrying the lowercase string that names it.
 */
package unnamed;

public enum TriggerType {
    ON_CONDITION("on_condition"),
    ON_VARIABLE("on_variable");

    private final String value;

    TriggerType(String str) {
        this.value = str;
    }

    /**
     * Static accessor for the private string, so ON_VARIABLE gives "on_variable".
     */
    public static final String access$getValue(TriggerType triggerType) {
        return triggerType.value;
    }
}
