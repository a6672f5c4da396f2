/*
 * Replays an AndroidView call as a Function2 that Compose can invoke again on recomposition. The
 * constructor captures the factory, modifier, update callback and both flag ints, and each invoke
 * casts its first argument to a Composer and calls AndroidView with those same captured values,
 * then returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AndroidViewInvoker extends Lambda implements Function2 {
    final Function1 factory;
    final Modifier modifier;
    final Function1 update;
    final int changed;
    final int defaultValue;

    public AndroidViewInvoker(Function1 factory, Modifier modifier, Function1 update, int changed, int defaultValue) {
        super(2);
        this.factory = factory;
        this.modifier = modifier;
        this.update = update;
        this.changed = changed;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Number) flagsArg).intValue();
        // Ors bit 0 into the captured changed mask and passes it through updateChangedFlags, so
        // the repeated call gets the adjusted mask rather than the raw one.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AndroidView_androidKt.AndroidView(this.factory, this.modifier, this.update, composer, updateChangedFlags, this.defaultValue);
        return Unit.INSTANCE;
    }
}
