/*
 * Computes a composition local value. It reads the Context held under
 * AndroidCompositionLocals_androidKt.b and returns TvCaptionFactory.INSTANCE when the package
 * manager reports the android.software.leanback feature. Otherwise it returns
 * SimpleCaptionFactory.DEFAULT.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public final class ComputedValueHolder implements LocalValueProvider {
    @Override
    public final Object compute(LocalScope compositionContext) {
        Object simpleCaptionFactory;
        AndroidTypographyKey androidTypographyKey = AndroidCompositionLocals_androidKt.b;
        compositionContext.getClass();
        // TV devices (leanback) get their own value
        if (((Context) FlingResultFactory.currentValue(compositionContext, androidTypographyKey)).getPackageManager().hasSystemFeature("android.software.leanback")) {
            simpleCaptionFactory = TvCaptionFactory.INSTANCE;
        } else {
            CaptionStyle.Companion.getClass();
            simpleCaptionFactory = SimpleCaptionFactory.DEFAULT;
        }
        return simpleCaptionFactory;
    }

    @Override
    public final boolean equals(Object z) {
        // The class has no fields, so all instances are equal. For the same reason, hashCode and
        // toString use CaptionFactoryProvider.COMPUTE instead of instance state.
        return this == z || (z instanceof ComputedValueHolder);
    }

    @Override
    public final int hashCode() {
        return CaptionFactoryProvider.COMPUTE.hashCode();
    }

    @Override
    public final String toString() {
        return "ComputedValueHolder(compute=" + CaptionFactoryProvider.COMPUTE + ")";
    }
}
