/*
 * A work constraint controller that matches specs whose constraint field a equals 5. It keeps them
 * constrained unless the network is both connected and metered.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

public final class NetworkMeteredController extends ConstraintController {
    static {
        WorkLogger.tagWithPrefix("NetworkMeteredCtrlr");
    }

    @Override
    public final int getConstraintType() {
        return 7;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.a == 5;
    }

    @Override
    public final boolean isConstrained(Object object) {
        NetworkState networkState = (NetworkState) object;
        // For example, a connected but unmetered network gives true, so the work stays blocked.
        return !networkState.isConnected || !networkState.isMetered;
    }

    public NetworkMeteredController(ControllerTracker controllerTracker) {
        super(controllerTracker);
    }
}
