/*
 * Wraps a BufferedLoader and forwards each of the five loader calls shown here unchanged to it.
 * Buffered position, next load position, loading state and load continuation therefore come
 * entirely from the delegate.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class ForwardingSequenceableLoader implements BufferedLoader {
    public final BufferedLoader delegate;
    public final ImmutableList loaders;

    public ForwardingSequenceableLoader(BufferedLoader delegate, List list) {
        this.delegate = delegate;
        // The list is copied into an ImmutableList, so later changes to the caller's list do not
        // reach this field.
        this.loaders = ImmutableList.copyOf(list);
    }

    @Override
    public final long getBufferedPositionUs() {
        return this.delegate.getBufferedPositionUs();
    }

    @Override
    public final long getNextLoadPositionUs() {
        return this.delegate.getNextLoadPositionUs();
    }

    @Override
    public final boolean isLoading() {
        return this.delegate.isLoading();
    }

    @Override
    public final void reevaluateBuffer(long durationUs) {
        this.delegate.reevaluateBuffer(durationUs);
    }

    @Override
    public final boolean continueLoading(LoadRequestInfo chunkLoadState) {
        return this.delegate.continueLoading(chunkLoadState);
    }
}
