/*
 * Answers every memory and configuration callback the same way: it locks holder and calls
 * holder.a.a(), ignoring the trim level and the new configuration.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class MemoryTrimListener implements ComponentCallbacks2 {
    public final nk8 holder;

    public MemoryTrimListener(nk8 holder) {
        this.holder = holder;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        nk8 lock = this.holder;
        // Locking on holder runs these calls one at a time, and also against any other code that
        // synchronizes on the same nk8.
        synchronized (lock) {
            lock.a.a();
        }
    }

    @Override
    public final void onLowMemory() {
        nk8 lock = this.holder;
        synchronized (lock) {
            lock.a.a();
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        nk8 lock = this.holder;
        synchronized (lock) {
            lock.a.a();
        }
    }
}
