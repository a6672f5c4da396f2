/*
 * Click listener that sends a click on a CloseableContainer to one of two static handlers, chosen
 * by the action type given at construction.
 */
package unnamed;

import android.view.View;

import net.pubnative.lite.sdk.views.CloseableContainer;

public final class CloseableClickListener implements View.OnClickListener {
    public final int actionType;
    public final CloseableContainer container;

    public CloseableClickListener(CloseableContainer container, int actionType) {
        this.actionType = actionType;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {

        // Action type 0 calls b; every other value, including negatives, calls a.
        switch(this.actionType) {
        case 0:
            CloseableContainer.b(this.container, view);
            break;
        default:
            CloseableContainer.a(this.container, view);
            break;
        }

    }
}
