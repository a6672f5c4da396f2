/*
 * One object implements many single-method interfaces. The `kind` chosen at construction picks the
 * branch for the switching methods: the array factory `a()`, `fromBundle`, `invoke` and
 * `onApplyWindowInsets`. `apply`, `a(Object)` and the five-int `a` ignore `kind` and always make
 * the same call. Static helpers build exception messages and always throw.
 */
package unnamed;

import android.os.Bundle;
import android.telephony.SubscriptionManager;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import java.util.ConcurrentModificationException;

public final class SwitchDispatcher implements yl7, yads.nq, yads.cp0, yads.ut, yads.su, FunctionWithThrowable, yads.xd1, com.applovin.impl.s3.b, yads.d11 {
    /**
     * Read only by the switching methods; a value a method has no case for takes that method's
     * fallback branch.
     */
    public final int kind;

    public SwitchDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public Object apply(Object obj) {
        // Always delegates, whatever `kind` holds.
        return io.appmetrica.analytics.impl.sl.b((SubscriptionManager) obj);
    }

    @Override
    public Object a(Object obj) {
        // The argument is cast to Long, so any other type throws ClassCastException.
        return com.applovin.impl.u3.b((Long) obj);
    }

    @Override
    public boolean a(int first, int second, int third, int fourth, int fifth) {
        return yads.ut1.a(first, second, third, fourth, fifth);
    }

    /**
     * Only kinds 7, 10, 17 and 18 have their own factory; any other kind (4, for example) returns
     * `wt1.d()`.
     */
    @Override
    public yads.xo0[] a() {
        switch (this.kind){
            case 7: {
                return yads.rk3.a();
            }
            case 10: {
                return yads.ru0.a();
            }
            case 17: {
                return yads.u63.a();
            }
            case 18: {
                return yads.ut1.a();
            }
        }
        return yads.wt1.d();
    }

    /**
     * `default` is listed first but applies only to kinds other than 4, 6, 16, 21 and 23; kind 7,
     * for example, uses `w03.b`.
     */
    @Override
    public yads.oq fromBundle(Bundle bundle) {
        switch (this.kind){
            default: {
                return yads.w03.b(bundle);
            }
            case 4: {
                return yads.ra2.b(bundle);
            }
            case 6: {
                return yads.rk1.a(bundle);
            }
            case 16: {
                return yads.u43.a(bundle);
            }
            case 21: {
                return yads.v43.a(bundle);
            }
            case 23: {
                return yads.vk1.a(bundle);
            }
        }
    }

    @Override
    public void invoke(Object obj) {
        // The cast happens before the switch, so a non-`oc2` argument throws even for kind 13.
        yads.oc2 listener = (yads.oc2) obj;
        switch (this.kind){
            case 13: {
                listener.onRenderedFirstFrame();
                return;
            }
            default: {
                yads.vm0.b(listener);
                return;
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Kinds 1, 2 and 3 go to three different `qw0` handlers; every other kind uses `sc.a`.
        switch (this.kind){
            default: {
                return yads.sc.a(view, windowInsetsCompat);
            }
            case 1: {
                return yads.qw0.b(view, windowInsetsCompat);
            }
            case 2: {
                return yads.qw0.c(view, windowInsetsCompat);
            }
            case 3: {
                return yads.qw0.a(view, windowInsetsCompat);
            }
        }
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * With `bytesRead` = -2, the message is the stream's string form, then "#read(byte[]) returned
     * invalid result: -2", then a second line saying the InputStream implementation is buggy.
     */
    public static void throwInvalidRead(int bytesRead, Object stream) {
        String sb = stream +
                "#read(byte[]) returned invalid result: " +
                bytesRead +
                "\nThe InputStream implementation is buggy.";
        throw new IllegalStateException(sb);
    }

    /**
     * The message is the prefix immediately followed by the code, with no separator. For example,
     * prefix "code " with 7 gives "code 7"; the other constructor arguments are fixed.
     */
    public static void throwWithCode(int code, String prefix) throws yads.ba2 {
        StringBuilder sb = new StringBuilder(prefix).append(code);
        String message = sb.toString();
        throw new yads.ba2(message, null, true, 1);
    }

    /**
     * The index is appended to the caller's builder, so that builder is modified before the throw.
     */
    public static void throwIndexOutOfBounds(int index, StringBuilder sb) {
        sb.append(index);
        String message = sb.toString();
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * The value is appended through its string form, so a null value appears as "null".
     */
    public static void throwRuntime(Object value, String msg) {
        StringBuilder sb = new StringBuilder(msg).append(value);
        String message = sb.toString();
        throw new RuntimeException(message);
    }

    public static void throwNullPointer(String msg) {
        throw new NullPointerException(msg);
    }

    /**
     * The three values are appended directly after `msg` with no separators between them.
     */
    public static void throwIllegalState(String msg, Object obj, Object obj2, Object obj3) {
        StringBuilder sb = new StringBuilder(msg).append(obj).append(obj2).append(obj3);
        String message = sb.toString();
        throw new IllegalStateException(message);
    }

    /**
     * Throws a checked Exception without declaring it: the catch receives the exception just
     * created and hands it to `sneakyThrow` unchanged.
     */
    public static void throwException(String msg) {
        try {
            throw new Exception(msg);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
