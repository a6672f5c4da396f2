/*
 * Holds one StateStore, created with the holder and never replaced.
 */
package unnamed;

public final class StateHolder2 {
    public final StateStore state = new StateStore();
}
