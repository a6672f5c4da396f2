/*
 * Reports as a Boolean whether the captured transition has settled in PostExit. The result is true
 * only when both its current state and its target state value are PostExit, so a transition still
 * heading there gives false.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class PostExitCheck extends LambdaBase implements Function0 {
    final TransitionHandle childTransition;

    public PostExitCheck(TransitionHandle childTransition) {
        super(0);
        this.childTransition = childTransition;
    }

    @Override
    public final Object invoke() {
        TransitionHandle transition = this.childTransition;
        VisibilityState postExit = VisibilityState.PostExit;
        return Boolean.valueOf(transition.getCurrentState() == postExit && transition.targetState.getValue() == postExit);
    }
}
