/*
 * Wraps a ChannelSource so it can be cancelled. Once cancel records a cause, getChannel and
 * requestSuspending rethrow that cause instead of reaching the delegate. The volatile closed field
 * is the only shared state, and isExhausted still goes straight to the delegate.
 */
package unnamed;

import java.io.IOException;

public final class CancellableChannel implements ChannelApi {
    public final ChannelSource delegate;
    /**
     * Stays null until the first cancel, and later cancels keep the first cause.
     */
    private volatile ClosedState closed;

    public CancellableChannel(ChannelSource channelSource) {
        this.delegate = channelSource;
    }

    @Override
    public final void cancel(Throwable th) {
        if (this.closed == null) {
            String message = th.getMessage();
            // Wraps the cause in an IOException. It keeps the cause's message, or uses a default
            // text when that message is null.
            this.closed = new ClosedState(new IOException(message == null ? "Channel was cancelled" : message, th));
        }
    }

    @Override
    public final Throwable getCloseCause() {
        ClosedState closedState = this.closed;
        if (closedState != null) {
            return closedState.getCause(CloseReason.DEFAULT);
        }
        return null;
    }

    @Override
    public final ChannelSource getChannel() {
        Throwable closeCause = getCloseCause();
        if (closeCause != null) {
            // After cancellation every call here rethrows the same IOException.
            throw sneakyThrow(closeCause);
        }
        return this.delegate;
    }

    @Override
    public final Object requestSuspending(int n, SuspendContinuation continuation) {
        Throwable closeCause = getCloseCause();
        if (closeCause != null) {
            throw sneakyThrow(closeCause);
        }
        // Forwards n to the delegate's request only after the closed check passes.
        return this.delegate.request(n);
    }

    @Override
    public final boolean isExhausted() {
        return this.delegate.exhausted();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
