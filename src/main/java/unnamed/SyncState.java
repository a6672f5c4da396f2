/*
 * Shared synchronization state made of a lock object, a synced flag starting false, and a list of
 * waiters.
 */
package unnamed;

import java.util.ArrayList;

public final class SyncState {
    public final Object lock;
    public boolean synced;
    public final ArrayList waiters;

    public SyncState(SyncSource source, SyncOptions syncOptions) {
        // Throws NullPointerException for a null source.
        source.getClass();
        this.lock = new Object();
        this.waiters = new ArrayList();
    }
}
