/*
 * Runnable that performs one of three deferred operations on a SampleQueueGroup, chosen by the
 * integer code given at construction.
 */
package unnamed;

import java.util.Objects;

public final class DeferredAction implements Runnable {
    public final    int distinctEntitySpecs;
    public final SampleQueueGroup target;

    public DeferredAction(SampleQueueGroup sampleQueueGroup, int i2) {
        this.distinctEntitySpecs = i2;
        this.target = sampleQueueGroup;
    }

    @Override
    public final void run() {
        int i2 = this.distinctEntitySpecs;
        SampleQueueGroup sampleQueueGroup = this.target;
        // Code 0 finishes preparation. Code 1 asks the callback for another load unless the group
        // is released. Any other code only sets deferredFlag.
        switch (i2) {
            case DeferredAction.PREPARE_ACTION:
                sampleQueueGroup.finishPrepare();
                return;
            case DeferredAction.PERIOD_ACTION:
                if (!sampleQueueGroup.released) {
                    LoaderCallback callback = sampleQueueGroup.callback;
                    // The callback must be set by the time code 1 runs on a group that is not
                    // released; otherwise requireNonNull throws NullPointerException.
                    Objects.requireNonNull(callback);
                    callback.onLoadRequested(sampleQueueGroup);
                    return;
                }
                return;
            default:
                sampleQueueGroup.deferredFlag = true;
                return;
        }
    }

    private static final int PERIOD_ACTION = 1;
    private static final int PREPARE_ACTION = 0;}
