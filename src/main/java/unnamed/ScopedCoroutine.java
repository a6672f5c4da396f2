/*
 * A coroutine whose body is the given two-argument function, applied with this coroutine as both
 * receiver and completion. The continuation is created at construction but not dispatched. onStart
 * passes it through the context's interceptor and then resumes it with Unit, which is when the
 * body starts running.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ScopedCoroutine extends BaseCoroutine {
    public final Continuation continuation;

    public ScopedCoroutine(CoroutineContext context, Function2 function2) {
        super(context, false);
        this.continuation = CoroutineIntrinsics.createUnintercepted(this, this, function2);
    }

    @Override
    public final void onStart() {
        Continuation continuation = this.continuation;
        try {
            Object obj = Unit.INSTANCE;
            // Intercepting first makes the body start on the context's dispatcher rather than on
            // the thread that calls onStart.
            Continuation intercepted = CoroutineIntrinsics.intercepted(continuation);
            ComposeValueUtils.resumeWith(obj, intercepted);
        } catch (Throwable th) {
            // Failures while dispatching the start are handed to
            // CoroutineFailures.dispatcherFailure.
            CoroutineFailures.dispatcherFailure(this, th);
            throw null;
        }
    }
}
