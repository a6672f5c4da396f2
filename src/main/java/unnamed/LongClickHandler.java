/*
 * Long-click listener that forwards the view to one of three static handlers, chosen by kind. It
 * returns that handler's result as whether the long click was consumed.
 */
package unnamed;

import android.view.View;

import com.yandex.div.core.view2.divs.DivActionBinder;

import kotlin.jvm.functions.Function1;

import net.pubnative.lite.sdk.utils.browser.BrowserActivity;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public LongClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 0 needs a BrowserActivity target and kind 1 a Function1. Every other kind casts the
        // target to the b class, so a mismatched target throws ClassCastException.
        switch (kind) {
            case 0:
                return BrowserActivity.a((BrowserActivity)target, view);
            case 1:
                return DivActionBinder.d((Function1)target, view);
            default:
                return com.applovin.impl.adview.b.b((com.applovin.impl.adview.b) target, view);
        }
    }
}
