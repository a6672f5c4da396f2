/*
 * Declares three load phases in the order Initial, Main, Final, and their ordinals follow that
 * order.
 */
package unnamed;

public enum LoadPhase {
    Initial,
    Main,
    Final;

    LoadPhase() {
    }

}
