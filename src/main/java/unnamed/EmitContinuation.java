/*
 * Holds the suspended state of FlowCollectorImpl.emit between suspension and resumption.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {
    final FlowCollectorImpl owner;
    int label;
    Object result;
    Object savedState;

    public EmitContinuation(FlowCollectorImpl impl, Continuation continuation) {
        super(continuation);
        this.owner = impl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // On resume, stores the result and sets the top bit of label, then re-enters emit with
        // this object so it continues from the saved fields.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
