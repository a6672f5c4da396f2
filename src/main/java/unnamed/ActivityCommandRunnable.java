/*
 * Wraps a deferred call on a VastRewardedActivity as a Runnable, choosing which of two static
 * helpers to run from an integer command id fixed at construction.
 */
package unnamed;

import net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity;

public final class ActivityCommandRunnable implements Runnable {
    public final int commandId;
    public final VastRewardedActivity activity;

    public ActivityCommandRunnable(VastRewardedActivity vastRewardedActivity, int commandId) {
        this.commandId = commandId;
        this.activity = vastRewardedActivity;
    }

    @Override
    public final void run() {
        int commandId = this.commandId;
        VastRewardedActivity vastRewardedActivity = this.activity;
        // Id 0 runs b; every other id, negative ones included, falls through to c.
        switch (commandId) {
            case 0:
                VastRewardedActivity.b(vastRewardedActivity);
                return;
            default:
                VastRewardedActivity.c(vastRewardedActivity);
                return;
        }
    }
}
