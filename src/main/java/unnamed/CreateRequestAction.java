/*
 * Builds a new Request on each invoke from the default source, the fixed PROVIDER_7 provider and
 * the captured owner's context, read at call time rather than at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CreateRequestAction extends LambdaBase implements Function0 {
    public final RequestOwner owner;

    public CreateRequestAction(RequestOwner requestOwner) {
        super(0);
        this.owner = requestOwner;
    }

    @Override
    public final Object invoke() {
        SwitchableProvider switchableProvider = SwitchableProvider.PROVIDER_7;
        RequestContext requestContext = this.owner.context;
        return (Request) new RequestBuilder(RequestDefaults.DEFAULT_SOURCE, switchableProvider, requestContext).build();
    }
}
