/*
 * Callback that takes an integer and passes it to the owner's applyUpdate. The view, animate flag,
 * gravity, config and listener all come from construction.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewUpdateAction extends LambdaBase implements Function1 {
    final View        view;
    final boolean     animate;
    final ViewUpdateController owner;
    final Integer     gravity;
    final UpdateConfig config;
    final UpdateListener listener;

    public ViewUpdateAction(View v, boolean ani, ViewUpdateController o, Integer g, UpdateConfig c, UpdateListener l) {
        super(1);
        view=v;
        animate=ani;
        owner=o;
        gravity=g;
        config=c;
        listener=l;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument must be a Number, or a ClassCastException is thrown; only its int value is
        // used, so a Long or Double is narrowed.
        int it = ((Number) object).intValue();
        this.owner.applyUpdate(this.view, this.animate, it, this.gravity, this.config, this.listener);
        return Unit.INSTANCE;
    }
}
