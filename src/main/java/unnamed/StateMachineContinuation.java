/*
 * Holds four saved slots, the label and the resumed result for StateMachine.run. invokeSuspend
 * records the result, sets the label's sign bit and calls run again with null arguments, returning
 * run's value unwrapped.
 */
package unnamed;

public final class StateMachineContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public int label;
    public final StateMachine owner;
    public Object result;

    public StateMachineContinuation(StateMachine stateMachine, ContinuationImpl continuation) {
        super(continuation);
        this.owner = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, null, this);
    }
}
