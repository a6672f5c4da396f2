/*
 * Turns one of six static methods on i6 into a Runnable. The constructor fixes a target object and
 * an action id, and run() dispatches on that id to the matching static method, passing the target
 * as its only argument.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final int actionId;
    public final com.ironsource.i6 target;

    public ActionRunnable(com.ironsource.i6 target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        int actionId = this.actionId;
        com.ironsource.i6 target = this.target;
        switch (actionId) {
            case 0: {
                com.ironsource.i6.L(target);
                return;
            }
            case 1: {
                com.ironsource.i6.K(target);
                return;
            }
            case 2: {
                com.ironsource.i6.N(target);
                return;
            }
            case 3: {
                com.ironsource.i6.J(target);
                return;
            }
            case 4: {
                com.ironsource.i6.I(target);
                return;
            }
            // Any id other than 0 through 4, including negative ones, falls through to M, so no id
            // is rejected.
            default: {
                com.ironsource.i6.M(target);
                return;
            }
        }
    }
}
