/*
 * Wraps one Action so it can be passed where an ActionSource is expected, exposing it through the
 * public delegate field.
 */
package unnamed;

public final class ActionHolder implements ActionSource {
    public final Action delegate;

    public ActionHolder(Action delegate) {
        this.delegate = delegate;
    }
}
