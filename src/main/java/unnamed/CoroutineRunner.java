/*
 * Runs a stored two-argument suspend block as a label-driven coroutine body. The first entry
 * invokes the block with the receiver and this object as its continuation. A later resumption
 * returns the value it was resumed with, and any further entry is rejected.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class CoroutineRunner extends dl8 {
    private int label;
    final Function2 block;
    final Object receiver;

    public CoroutineRunner(Continuation continuation, Continuation continuation2, Function2 function2) {
        super(continuation);
        this.block = function2;
        // The receiver is the second continuation passed in, and it becomes the block's first
        // argument.
        this.receiver = continuation2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Function2 function2;
        // Label 0 means the first entry and label 1 means resumption after the block suspended.
        // Any other label makes the call report that the coroutine already completed.
        int i = this.label;
        if (i != 0) {
            if (i == 1) {
                this.label = 2;
                o18.s(obj);
                return obj;
            }
            IllegalStateHelper.j("This coroutine had already completed");
            return null;
        }
        // The label is advanced before the block runs, so a resumption lands in the label 1 branch
        // instead of starting the block again.
        this.label = 1;
        o18.s(obj);
        this.block.getClass();
        function2 = this.block;
        s8a.n(2, function2);
        return ((Function2) function2).invoke(this.receiver, this);
    }
}
