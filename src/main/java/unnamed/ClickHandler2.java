/*
 * Click listener that forwards each click to one of two methods on the held activity object,
 * chosen by the kind fixed at construction.
 */
package unnamed;

import android.view.View;

public final class ClickHandler2 implements View.OnClickListener {
    public final int kind;
    public final io.bidmachine.iab.vast.activity.e activity;

    public ClickHandler2(io.bidmachine.iab.vast.activity.e activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        io.bidmachine.iab.vast.activity.e activity = this.activity;
        // Kind 1 calls b(). Kind 0 and every other value call z(), so an unknown kind falls back
        // to the same action as 0.
        switch (kind) {
            case 0:
                activity.z();
                return;
            case 1:
                activity.b();
                return;
            default:
                activity.z();
                return;
        }
    }
}
