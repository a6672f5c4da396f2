/*
 * Pushes the current float of a state holder into an animation scope each time it runs.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnimationProgressLambda extends LambdaBase implements Function1 {
    final BatchUiState animationProgress;

    public AnimationProgressLambda(BatchUiState batchUiState) {
        super(1);
        this.animationProgress = batchUiState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The value is read on each call rather than at construction, so the latest value is
        // applied; the scope argument must implement ProgressTarget or the cast throws.
        float floatValue = ((Number) this.animationProgress.getValue()).floatValue();
        ((ProgressTarget) ((AnimationScope) obj)).setProgress(floatValue);
        return Unit.INSTANCE;
    }
}
