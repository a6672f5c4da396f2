/*
 * Holds a target and three values and, when run, casts the target to PlaybackUpdateListener and
 * passes the values to its onUpdate, so the call can be queued and made later.
 */
package unnamed;

public final class DeferredRunnable implements TaskRunnable {
    public final Object target;
    public final long argX;
    public final long argY;
    public final float argScale;

    public DeferredRunnable(Object obj, long j, long j2, float f) {
        this.target = obj;
        this.argX = j;
        this.argY = j2;
        this.argScale = f;
    }

    @Override
    public final void onRun() {
        ((PlaybackUpdateListener) this.target).onUpdate(this.argX, this.argY, this.argScale);
    }
}
