/*
 * Layout-change listener that forwards every callback, with the view and its old and new bounds,
 * to one of two static methods on ViewControllerVast chosen by kind.
 */
package unnamed;

import android.view.View;

import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast;

public final class VastLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final ViewControllerVast controller;

    public VastLayoutListener(ViewControllerVast controller, int i) {
        this.kind = i;
        this.controller = controller;
    }

    @Override
    public final void onLayoutChange(View v,
                                     int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Kind 0 goes to h; every other value, including a negative one, goes to b.
        switch (this.kind) {
            case 0:
                ViewControllerVast.h(this.controller, v,
                        left, top, right, bottom,
                        oldLeft, oldTop, oldRight, oldBottom);
                return;
            default:
                ViewControllerVast.b(this.controller, v,
                        left, top, right, bottom,
                        oldLeft, oldTop, oldRight, oldBottom);
        }
    }
}
