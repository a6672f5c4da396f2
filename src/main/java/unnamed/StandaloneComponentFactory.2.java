package unnamed;

import kotlin.jvm.functions.Function0;

public final class StandaloneComponentFactory extends LambdaBase implements Function0 {
    final LazyValueHolder holder;

    public StandaloneComponentFactory(LazyValueHolder holder) {
        super(0);
        this.holder = holder;
    }

    /**
     * Returns a new instance on every call and does not read the holder.
     */
    public final StandaloneComponent invoke() {
        return new StandaloneComponent();
    }
}
