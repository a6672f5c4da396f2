package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Lazy factory. Each call builds a new ViewModelFactory; the captured holder is not passed on.
 */
public final class ViewModelFactoryLambda extends LambdaBase implements Function0 {
    final LazyValueHolder holder;

    public ViewModelFactoryLambda(LazyValueHolder holder) {
        super(0);
        this.holder = holder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new ViewModelFactory();
    }
}
