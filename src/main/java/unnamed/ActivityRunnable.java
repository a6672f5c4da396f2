/*
 * Defers one of three static calls on the mediation class h until run is invoked, passing it the
 * stored owner and activity. The kind fixed at construction picks the call: 0 goes to e, 1 goes to
 * f, and any other value goes to n.
 */
package unnamed;

import android.app.Activity;

public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final com.applovin.impl.mediation.h owner;
    public final Activity activity;

    public ActivityRunnable(com.applovin.impl.mediation.h owner, Activity activity, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selectedKind = this.kind;
        Activity targetActivity = this.activity;
        com.applovin.impl.mediation.h target = this.owner;
        switch (selectedKind) {
            case 0:
                com.applovin.impl.mediation.h.e(target, targetActivity);
                return;
            case 1:
                com.applovin.impl.mediation.h.f(target, targetActivity);
                return;
            // Every kind other than 0 or 1, such as 2 or -1, falls through to n.
            default:
                com.applovin.impl.mediation.h.n(target, targetActivity);
                return;
        }
    }
}
