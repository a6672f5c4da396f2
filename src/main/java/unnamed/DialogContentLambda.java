/*
 * A zero-argument callback that pushes a captured dismiss callback, dialog properties and layout
 * direction into the dialog. Each call reapplies the same three values.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogContentLambda extends LambdaBase implements Function0 {
	final DialogWindowHost dialog;
	final Function0 onDismissRequest;
	final LayoutDirectionKind layoutDirection;
	final DialogProps properties;

	public DialogContentLambda(DialogWindowHost dialog, Function0 onDismissRequest, DialogProps properties, LayoutDirectionKind layoutDirection) {
		super(0);
		this.dialog = dialog;
		this.onDismissRequest = onDismissRequest;
		this.properties = properties;
		this.layoutDirection = layoutDirection;
	}

	@Override
	public final Object invoke() {
		// Returns Unit so the callback meets the Function0 contract, which expects a return value.
		this.dialog.updateParameters(this.onDismissRequest, this.properties, this.layoutDirection);
		return Unit.INSTANCE;
	}
}
