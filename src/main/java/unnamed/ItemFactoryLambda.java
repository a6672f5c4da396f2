/*
 * A zero-arity function whose invoke() builds a new HolderCallback from the stored holder and the
 * argument 17 on every call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ItemFactoryLambda extends LambdaBase implements Function0 {
	final LazyValueHolder holder;

	public ItemFactoryLambda(LazyValueHolder holder) {
		super(0);
		this.holder = holder;
	}

	@Override
	public final Object invoke() {
		return new HolderCallback(this.holder, 17);
	}
}
