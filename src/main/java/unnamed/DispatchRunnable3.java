/*
 * Wraps one target object and one boolean in a Runnable so the boolean can be delivered later, on
 * whatever thread runs it. The type picked at construction selects which call `run()` makes, and
 * `target` is cast to the type that branch expects. A target that does not match its type throws
 * ClassCastException when the Runnable runs, not when it is built.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.material.internal.ViewUtils;
import com.inmobi.media.Tg;
import com.vungle.ads.internal.ui.VungleWebClient;

import io.appmetrica.analytics.impl.Zb;

public final class DispatchRunnable3 implements Runnable {
    /**
     * Values 0 to 10 select their own branch; any other value, negative ones included, falls to
     * the `default` branch.
     */
    public final int type;
    public final Object target;
    public final boolean flag;

    @Override
    public final void run() {
        boolean enabled = flag;
        Object obj = target;

        switch (type) {
            case 0: {
                AudioRendererEventListener.EventDispatcher.g((AudioRendererEventListener.EventDispatcher) obj, enabled);
                return;
            }

            case 1: {
                rv3 listener = (rv3) ((t48) obj).d;
                int i = bfa.a;
                xv3 player = listener.b;
                // A listener event (code 23) is sent only when the stored value actually changes,
                // so posting the same flag twice notifies once.
                if (player.a0 != enabled) {
                    player.a0 = enabled;
                    player.m.f(23, new ca0(enabled, 2));
                }
                return;
            }

            case 2: {
                sv3 listener = (sv3) ((dya) obj).d;
                int i = cfa.a;
                yv3 player = listener.b;
                // Same change guard as type 1, but on the `yv3` player's `V` field and its `l`
                // dispatcher.
                if (player.V != enabled) {
                    player.V = enabled;
                    player.l.g(23, new ca0(enabled, 3));
                }
                return;
            }

            case 3: {
                ((eu3) obj).execute(enabled);
                return;
            }

            case 4: {
                Tg.a((Context) obj, enabled);
                return;
            }

            case 5: {
                ViewUtils.showKeyboard((View) obj, enabled);
                return;
            }

            case 6: {
                VungleWebClient.e(enabled, (VungleWebClient) obj);
                return;
            }

            case 7: {
                Zb.a((Zb) obj, enabled);
                return;
            }

            case 8: {
                ((com.startapp.sdk.adsbase.c) obj).b(enabled);
                return;
            }

            case 9: {
                com.applovin.impl.l4.k((com.applovin.impl.l4) obj, enabled);
                return;
            }

            case 10: {
                yads.sh3.b((ViewGroup) obj, enabled);
                return;
            }

            // Reached for every type outside 0–10, so the target must be a `yads.uk`.
            default: {
                ((yads.uk) obj).a(enabled);
            }
        }
    }

    /**
     * The argument order is target, flag, selector, which differs from the field order.
     */
    public DispatchRunnable3(Object obj, boolean flag, int i) {
        type = i;
        target = obj;
        this.flag = flag;
    }

    /**
     * Fixes the type at 6, so `run()` always goes to `VungleWebClient.e`.
     */
    public DispatchRunnable3(boolean flag, VungleWebClient vungleWebClient) {
        this.type = 6;
        this.flag = flag;
        this.target = vungleWebClient;
    }
}
