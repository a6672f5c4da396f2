/*
 * Defers one of ten MRAIDView actions as a Runnable, selected by a command id fixed at
 * construction. Ids 0 to 8 map to specific actions, and any other id, negative ones included, runs
 * i.
 */
package unnamed;

import net.pubnative.lite.sdk.mraid.MRAIDView;

public final class MraidCommandRunnable implements Runnable {
    public final int commandId;
    public final MRAIDView view;

    public MraidCommandRunnable(MRAIDView mraidView, int commandId) {
        this.commandId = commandId;
        this.view = mraidView;
    }

    @Override
    public final void run() {
        int commandId = this.commandId;
        MRAIDView mraidView = this.view;
        // Every case breaks, so one run call performs exactly one action, and the same instance
        // can be posted again to repeat it.
        switch (commandId) {
            case 0:
                MRAIDView.d(mraidView);
                break;
            case 1:
                MRAIDView.g(mraidView);
                break;
            case 2:
                MRAIDView.j(mraidView);
                break;
            case 3:
                MRAIDView.o(mraidView);
                break;
            case 4:
                MRAIDView.e(mraidView);
                break;
            case 5:
                // Id 5 calls the public close and id 6 fires the state change event; the other ids
                // call static helpers with the view.
                mraidView.close();
                break;
            case 6:
                mraidView.fireStateChangeEvent();
                break;
            case 7:
                MRAIDView.c(mraidView);
                break;
            case 8:
                MRAIDView.b(mraidView);
                break;
            default:
                MRAIDView.i(mraidView);
                break;
        }
    }
}
