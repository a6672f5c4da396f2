/*
 * Deferred report of a load event to a LoadErrorListener, passing the target's window index and
 * period id with the load event and media load records.
 */
package unnamed;

public final class ConsumerAction implements EventConsumer {
    /**
     * 0 reports onLoadStarted; every other value reports onLoadCanceled.
     */
    public final int variant;
    public final EventDispatchTarget dispatchTarget;
    public final LoadEventRecord loadEvent;
    public final MediaLoadRecord mediaLoad;

    public ConsumerAction(EventDispatchTarget dispatchTarget, LoadEventRecord loadEvent, MediaLoadRecord mediaLoad, int i) {
        this.variant = i;
        this.dispatchTarget = dispatchTarget;
        this.loadEvent = loadEvent;
        this.mediaLoad = mediaLoad;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.variant;
        MediaLoadRecord mediaLoad = this.mediaLoad;
        LoadEventRecord loadEvent = this.loadEvent;
        EventDispatchTarget dispatchTarget = this.dispatchTarget;
        LoadErrorListener loadErrorListener = (LoadErrorListener) obj;
        switch (i) {
            case 0:
                // windowIndex and periodId are read from the target when accept runs, not at
                // construction, so changes made to the target in between are reported.
                loadErrorListener.onLoadStarted(dispatchTarget.windowIndex, dispatchTarget.periodId, loadEvent, mediaLoad);
                return;
            default:
                loadErrorListener.onLoadCanceled(dispatchTarget.windowIndex, dispatchTarget.periodId, loadEvent, mediaLoad);
                return;
        }
    }
}
