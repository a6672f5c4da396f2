/*
 * Adapts one Google Mobile Ads initialization callback to two different receivers, chosen by the
 * kind fixed at construction. The target object and the callback passed along with it are stored
 * untyped and are cast only when initialization completes.
 */
package unnamed;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.eldetia.cosmoscreenimagetranslate.service.ads.NativeAdManager;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import kotlin.jvm.functions.Function0;

public final class AdInitListener implements OnInitializationCompleteListener {
    public final int kind;
    public final Object second;
    public final Object first;

    public AdInitListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // Kind 0 hands the status to the native ad manager with the stored Kotlin callback. Any
        // other kind goes to the mediation adapter's method with its completion listener. A kind
        // that does not match its arguments fails with ClassCastException here, not at
        // construction.
        switch (this.kind) {
            case 0:
                NativeAdManager.handleInitializationComplete((NativeAdManager) this.first, (Function0) this.second, status);
                return;
            default:
                GoogleMediationAdapter.b((GoogleMediationAdapter) this.first, (MaxAdapter.OnCompletionListener) this.second, status);
                return;
        }
    }
}
