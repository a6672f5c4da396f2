/*
 * A zero-argument callback that sends event 10 to the owner's view controller.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReleaseCallback extends LambdaBase implements Function0 {
	public final ImpressionViewOwner target;

	public ReleaseCallback(ImpressionViewOwner owner) {
		super(0);
		this.target = owner;
	}

	@Override
	public final Object invoke() {
		ImpressionViewController impressionViewController = target.viewController;
		// The controller is read at call time, so nothing happens if it is null by then.
		if (impressionViewController != null) {
			impressionViewController.onEvent(10);
		}
		return Unit.INSTANCE;
	}
}
