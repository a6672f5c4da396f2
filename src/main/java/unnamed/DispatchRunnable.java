/*
 * A single Runnable covers many small deferred calls. The constructor stores a type code, a target
 * and an argument. run uses the code to choose which call to make and casts both objects to the
 * types that branch needs. Codes 0 to 24 each map to one call, and any other code takes the
 * default branch. If the objects do not match their code, run fails with ClassCastException. Both
 * objects are fixed at construction, so each run repeats the same call.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.inmobi.media.I2;
import com.ironsource.L9;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public final class DispatchRunnable implements Runnable {

    /**
     * Codes 0 to 24 have their own branch; every other value, negatives included, takes the
     * default branch.
     */
    public final int type;

    /**
     * For most codes this is the receiver, or the first parameter of a static call. In codes 20,
     * 21 and 22 it is instead the value, and the argument is the object whose class is called.
     */
    public final Object target;

    /**
     * Passed as the second parameter, or as the only parameter for instance calls.
     */
    public final Object argument;

    public DispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    public final void run() {
        // The fields are read into locals once per run, before the switch.
        int type = this.type;
        Object argument = this.argument;
        Object target = this.target;
        switch (type) {
            // Most branches call a static method with target then argument; codes 8, 10, 16, 23
            // and the default instead call a method on the target itself.
            case 0:
                com.applovin.impl.t2.A((AppLovinPostbackListener) target, (String) argument);
                break;
            case 1:
                com.applovin.impl.t2.c((AppLovinNativeAdLoadListener) target, (AppLovinError) argument);
                break;
            case 2:
                com.applovin.impl.t2.i((AppLovinNativeAdEventListener) target, (AppLovinNativeAd) argument);
                break;
            case 3:
                com.applovin.impl.t2.K((com.applovin.impl.l2) target, (String) argument);
                break;
            case 4:
                com.applovin.impl.t2.D((AppLovinAdClickListener) target, (AppLovinAd) argument);
                break;
            case 5:
                com.ironsource.t9.g((com.ironsource.t9) target, (IronSourceError) argument);
                break;
            case 6:
                yads.th3.a((ViewGroup) target, (View) argument);
                break;
            case 7:
                com.applovin.impl.u0.g((com.applovin.impl.u0) target, (Activity) argument);
                break;
            // An instance call on the target, with the argument cast to HashMap.
            case 8:
                ((com.my.target.u1) target).a((HashMap) argument);
                break;
            case 9:
                yads.ub1.a((yads.ub1) target, (Activity) argument);
                break;
            case 10:
                ((yads.uk) target).b((String) argument);
                break;
            case 11:
                yads.up.a((yads.up) target, (Bitmap) argument);
                break;
            case 12:
                com.ironsource.sdk.controller.v.b((com.ironsource.sdk.controller.v) target, (String) argument);
                break;
            case 13:
                com.ironsource.sdk.controller.v.r.a((com.ironsource.sdk.controller.v.r) target, (String) argument);
                break;
            case 14:
                com.ironsource.v9.b((com.ironsource.v9) target, (IronSourceError) argument);
                break;
            case 15:
                com.ironsource.v9.c((com.ironsource.v9) target, (L9) argument);
                break;
            // An instance call on the target, passing the argument.
            case 16:
                ((yads.vm0) target).a((yads.ym0) argument);
                break;
            case 17:
                // The argument is a Runnable that is handed over, not run here.
                com.my.tracker.obfuscated.w2.a((com.my.tracker.obfuscated.w2) target, (Runnable) argument);
                break;
            case 18:
                com.ironsource.w2.M((com.ironsource.w2) target, (com.ironsource.eg) argument);
                break;
            case 19:
                com.ironsource.w2.K((com.ironsource.w2) target, (Map) argument);
                break;
            case 20:
                // Here the error object is the target and the class instance is the argument.
                com.ironsource.x9.c((IronSourceError) target, (com.ironsource.x9) argument);
                break;
            case 21:
                com.ironsource.x9.b((InterstitialAd) target, (com.ironsource.x9) argument);
                break;
            case 22:
                com.inmobi.media.xc.a((I2) target, (com.inmobi.media.xc) argument);
                break;
            // An instance call on the target with a String argument.
            case 23:
                ((com.startapp.sdk.internal.xk) target).a((String) argument);
                break;
            case 24:
                yads.yo2.a((yads.yo2) target, (Activity) argument);
                break;
            // Any code outside 0 to 24 ends up here, so an unexpected code fails on these casts.
            default:
                ((yads.zh2) target).b((yads.nu2) argument);
        }
    }

}
