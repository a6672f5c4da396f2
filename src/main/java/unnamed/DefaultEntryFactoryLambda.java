/*
 * A zero-arity function whose invoke() returns a new DefaultEntry on every call, so no two callers
 * share an instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultEntryFactoryLambda extends LambdaBase implements Function0 {
	final LazyValueHolder holder;

	public DefaultEntryFactoryLambda(LazyValueHolder holder) {
		super(0);
		this.holder = holder;
	}

	@Override
	public final Object invoke() {
		return new DefaultEntry();
	}
}
