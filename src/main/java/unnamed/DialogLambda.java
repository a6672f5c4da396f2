/*
 * Function that re-runs the dialog composable with the arguments captured when it was created,
 * given a Composer and an int.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogLambda extends LambdaBase implements Function2 {
    final Function0 onDismissRequest;
    final DialogSettings properties;
    final int changedBits;
    final Function2 content;
    final AnimatedValue predictiveBackProgress;

    public DialogLambda(Function0 onDismissRequest, DialogSettings properties, AnimatedValue predictiveBackProgress, Function2 content, int changedBits) {
        super(2);
        this.onDismissRequest = onDismissRequest;
        this.properties = properties;
        this.predictiveBackProgress = predictiveBackProgress;
        this.content = content;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer)obj;
        ((Number)obj2).intValue();
        // The int argument is read and discarded. OR-ing 1 into the captured changed bits sets the
        // lowest bit before ChangedFlagsHelper adjusts them, so bits 0b100 are passed on as the
        // adjusted form of 0b101.
        DelayUtils.dialog(this.onDismissRequest, this.properties, this.predictiveBackProgress, this.content, composer, ChangedFlagsHelper.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
