/*
 * Returns the current UI state by reading the owner's state holder value and then that holder's
 * state value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class StateValueLambda extends LambdaBase implements Function0 {
    public final StateOwner owner;

    public StateValueLambda(StateOwner owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return (UiState) ((StateHolderImpl) owner.stateHolder.getValue()).state.getValue();
    }
}
