/*
 * Builds a new scope on each invoke through RequestRunner.createScope. It combines a job obtained
 * per call from DispatcherFactory.newJob with the dispatcher of the captured SdkDispatchers.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SdkScopeProvider extends LambdaBase implements Function0 {
    final SdkDispatchers sdkDispatchers;

    public SdkScopeProvider(SdkDispatchers sdkDispatchers) {
        super(0);
        this.sdkDispatchers = sdkDispatchers;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return RequestRunner.createScope(ScopeFactory.combine(DispatcherFactory.newJob(), this.sdkDispatchers.getDispatcher()));
    }
}
