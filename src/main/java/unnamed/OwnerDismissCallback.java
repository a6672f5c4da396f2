/*
 * When invoked, dismisses the parent of the captured owner, reading parentOwner at call time
 * rather than at construction. If there is no parent yet, invoking does nothing and just returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OwnerDismissCallback extends LambdaBase implements Function0 {
    final DismissibleOwner owner;

    public OwnerDismissCallback(DismissibleOwner dismissibleOwner) {
        super(0);
        this.owner = dismissibleOwner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        DismissibleOwner dismissibleOwner = this.owner.parentOwner;
        if (dismissibleOwner != null) {
            dismissibleOwner.dismiss();
        }
        return Unit.INSTANCE;
    }
}
