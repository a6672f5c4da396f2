/*
 * A zero-arity function that reads the stored state's current value on each call and casts it to
 * RippleAlphaValues, so callers always see the latest value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class RippleAlphaProvider extends LambdaBase implements Function0 {
	final BatchUiState rippleAlpha;

	public RippleAlphaProvider(BatchUiState rippleAlpha) {
		super(0);
		this.rippleAlpha = rippleAlpha;
	}

	@Override
	public final Object invoke() {
		return (RippleAlphaValues) this.rippleAlpha.getValue();
	}
}
