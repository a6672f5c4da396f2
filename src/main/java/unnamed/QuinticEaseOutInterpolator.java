/*
 * Maps animation progress through a quintic ease-out curve, (t-1)^5+1, whatever the easingType.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {
    public final int easingType;

    public QuinticEaseOutInterpolator(int easingType) {
        this.easingType = easingType;
    }

    @Override
    public final float getInterpolation(float input) {
        // Every easingType reaches default. For example, input 0 gives 0, input 0.5 gives 1 -
        // 0.03125 = 0.96875, and input 1 gives 1.
        switch (this.easingType) {
            default:
                float shifted = input - 1.0f;
                return (shifted * shifted * shifted * shifted * shifted) + 1.0f;
        }
    }
}
