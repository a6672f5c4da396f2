/*
 * Function0 that launches a StateLaunchBlock for the captured grid item in the captured scope, but
 * only when the item reports ready. It returns whether a launch happened.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class LaunchIfStateAction extends LambdaBase implements Function0 {
    final LazyGridItem $state;
    final CoroutineScope $scope;

    public LaunchIfStateAction(LazyGridItem state, CoroutineScope coroutineScope) {
        super(0);
        this.$state = state;
        this.$scope = coroutineScope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        LazyGridItem state = this.$state;
        CoroutineScope coroutineScope = this.$scope;
        if (state.isReady()) {
            // Returns as soon as the coroutine is launched, so true means started, not finished.
            CoroutineLauncher.launch(coroutineScope, null, null, new StateLaunchBlock(state, null), 3);
            return true;
        }
        return false;
    }
}
