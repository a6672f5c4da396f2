/*
 * Provides two shared Continuation instances that differ only by kind. COMPLETED (kind 0) throws
 * IllegalStateException from getContext and resumeWith and returns the same message from toString.
 * NOOP returns EmptyCoroutineContext.INSTANCE and ignores every resume value.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation COMPLETED = new EmptyContinuation(0);
    public static final EmptyContinuation NOOP = new EmptyContinuation(1);

    @Override
    public final CoroutineContext getContext() {
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        switch (kind) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return context;
        }
    }

    @Override
    public final void resumeWith(Object obj) {
        switch (kind) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return;
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return "This continuation is already complete";
            default:
                return super.toString();
        }
    }

    /**
     * Any kind other than 0 behaves like NOOP in all three overridden methods.
     */
    public final int kind;

    public EmptyContinuation(int i) {
        this.kind = i;
    }

    private final void ignoreValue(Object obj) {
    }

    private final void ignoreFailure(Object obj) {
    }
}
