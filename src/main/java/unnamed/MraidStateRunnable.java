/*
 * Runnable that acts on an MraidController according to its type. Type 0 steps the MRAID view back
 * one state: resized or expanded returns to default, and a visible view in any other state is
 * hidden and the close listener is notified. Any other type calls notifyClose with null on the
 * view.
 */
package unnamed;

import android.app.Activity;

public final class MraidStateRunnable implements Runnable {
    public final int type;
    public final MraidController owner;

    public MraidStateRunnable(MraidController mraidController, int i) {
        this.type = i;
        this.owner = mraidController;
    }

    @Override
    public final void run() {
        int i = this.type;
        MraidController mraidController = this.owner;
        switch (i) {
            case 0:
                MraidView mraidView = mraidController.mraidView;
                ViewState viewState = mraidView.getMraidViewState();
                ViewState viewState2 = ViewState.RESIZED;
                ViewState viewState3 = ViewState.DEFAULT;
                // A resized view has its resized state released and the reference cleared, then
                // the container's content view is added back and the state set to default.
                if (viewState == viewState2) {
                    MraidController.release(mraidController.resizedState);
                    mraidController.resizedState = null;
                    mraidView.addView(mraidView.container.contentView);
                    mraidView.setViewState(viewState3);
                    return;
                }
                if (viewState == ViewState.EXPANDED) {
                    MraidController.release(mraidController.expandedState);
                    mraidController.expandedState = null;
                    Activity activity = mraidController.getActivity();
                    // The saved orientation is restored and cleared only when both an activity and
                    // a saved value exist; otherwise it is kept.
                    if (activity != null && mraidController.requestedOrientation != null) {
                        activity.setRequestedOrientation(mraidController.requestedOrientation.intValue());
                        mraidController.requestedOrientation = null;
                    }
                    // A pending transition is finished and cleared instead of re-adding the
                    // content view; without one, the content view is added back directly.
                    Transition transition = mraidView.transition;
                    if (transition != null) {
                        transition.finish();
                        mraidView.transition = null;
                    } else {
                        mraidView.addView(mraidView.container.contentView);
                    }
                    mraidView.setViewState(viewState3);
                    return;
                }
                // In any other state, only a visible view is hidden, and the close listener, if
                // set, receives the controller. An invisible view is left unchanged.
                if (mraidView.isVisible()) {
                    mraidView.setViewState(ViewState.HIDDEN);
                    CloseListener closeListener = mraidController.closeListener;
                    if (closeListener != null) {
                        closeListener.onClose(mraidController);
                        return;
                    }
                    return;
                }
                return;
            default:
                mraidController.mraidView.notifyClose(null);
                return;
        }
    }
}
