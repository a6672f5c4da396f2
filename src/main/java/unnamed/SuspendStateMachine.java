/*
 * Continuation that holds the state of SuspendingTask.execute between suspensions: its label, last
 * result and two saved arguments.
 */
package unnamed;

public final class SuspendStateMachine extends ContinuationImpl {
    int label;
    final SuspendingTask owner;
    Object result;
    Object arg1;
    Object arg0;

    public SuspendStateMachine(SuspendingTask suspendingTask, ContinuationImpl continuation) {
        super(continuation);
        this.owner = suspendingTask;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before calling execute again with null arguments and this
        // continuation, which marks the call as a resumption rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, this);
    }
}
