/*
 * Runs a Function0 for the provider's handler. It runs directly when the caller is already on that
 * handler's looper, and otherwise it is posted wrapped in a FunctionRunnable.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MainThreadInvoker extends LambdaBase implements Function1 {
    final HandlerProvider $handlerProvider;

    public MainThreadInvoker(HandlerProvider handlerProvider) {
        super(1);
        this.$handlerProvider = handlerProvider;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Function0 function0 = (Function0) obj;
        Looper looper = null;
        HandlerProvider handlerProvider = this.$handlerProvider;
        Handler handler = handlerProvider.getHandler();
        if (handler != null) {
            looper = handler.getLooper();
        }
        // With no handler the looper stays null. A caller thread without a looper then runs the
        // function directly, while a caller that has one finds no handler to post to, so the
        // function does not run.
        if (looper == Looper.myLooper()) {
            function0.invoke();
        } else {
            Handler handler2 = handlerProvider.getHandler();
            if (handler2 != null) {
                handler2.post(new FunctionRunnable(4, function0));
            }
        }
        return Unit.INSTANCE;
    }
}
