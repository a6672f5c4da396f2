/*
 * Holds the ActionSource given at construction in a public final field and adds no behaviour.
 */
package unnamed;

public final class ActionWrapper extends ActionAdapter {
    public final ActionSource source;

    public ActionWrapper(ActionSource source) {
        this.source = source;
    }
}
