/*
 * Composable restart callback that calls animateTo again with the captured target state and
 * composer. The incoming changed argument is unboxed but its value is not used.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UpdateStateLambda extends LambdaBase implements Function2 {
    final TransitionController receiver;
    final Object targetState;
    final int changed;

    public UpdateStateLambda(TransitionController receiver, Object targetState, int changed) {
        super(2);
        this.receiver = receiver;
        this.targetState = targetState;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Sets bit 0 of the captured flags before updating them; for example, 4 becomes 5.
        receiver.animateTo(targetState, composer, ChangedFlagsHelper.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
