/*
 * Runs and cancels Runnables on an Android Handler, either the one given or a new one created on
 * the given Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class HandlerDispatcher extends BaseDispatcher {
    public final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }
    public HandlerDispatcher(Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public final void cancel(Runnable runnable) {
        // Calling getClass throws NullPointerException for a null runnable before the Handler is
        // touched.
        runnable.getClass();
        handler.removeCallbacks(runnable);
    }

    @Override
    public final void dispatchDelayed(long delayMillis, Runnable command) {
        command.getClass();
        // A positive delay is posted delayed; zero or a negative delay runs inline on the
        // handler's thread, and from any other thread it is posted without delay.
        if (delayMillis > 0) {
            handler.postDelayed(command, delayMillis);
        } else if (ComposeValueUtils.areEqual(Looper.myLooper(), handler.getLooper())) {
            // Already on the handler's thread, so run right away.
            command.run();
        } else {
            handler.post(command);
        }
    }
}
