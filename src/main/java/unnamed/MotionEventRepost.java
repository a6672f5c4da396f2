/*
 * When the view's stored motion event is a hover move or hover enter, records the current uptime
 * and posts the view's stored runnable to its message queue; any other action, or no stored event,
 * does nothing.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.compose.ui.platform.AndroidComposeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MotionEventRepost extends LambdaBase implements Function0 {
    final AndroidComposeView view;

    public MotionEventRepost(AndroidComposeView androidComposeView) {
        super(0);
        this.view = androidComposeView;
    }

    @Override
    public final Object invoke() {
        AndroidComposeView view = this.view;
        MotionEvent motionEvent = view.o0;
        // A null event means there is nothing to repost.
        if (motionEvent != null) {
            int actionMasked = motionEvent.getActionMasked();
            // 7 = hover move, 9 = hover enter
            if (actionMasked == 7 || actionMasked == 9) {
                // The uptime is recorded before posting, so the runnable sees the new value when
                // it runs.
                view.p0 = SystemClock.uptimeMillis();
                view.post(view.s0);
            }
        }
        return Unit.INSTANCE;
    }
}
