package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AndroidViewInvoker extends LambdaBase implements Function2 {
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
        // The incoming flags are unboxed and ignored; the captured changed mask, with bit 1 set,
        // is what is passed on.
        int updateChangedFlags = ChangedFlagsHelper.updateChangedFlags(this.changed | 1);
        // Factory, modifier, update and defaultValue are forwarded unchanged.
        androidx.compose.ui.viewinterop.a.a(this.factory, this.modifier, this.update, composer, updateChangedFlags, this.defaultValue);
        return Unit.INSTANCE;
    }
}
