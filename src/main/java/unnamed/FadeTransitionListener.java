/*
 * Keeps a view's transition alpha consistent while it is faded. At animation start, a view with
 * overlapping rendering and no layer gets a hardware layer, and layerChanged records this so that
 * only a layer set here is removed at the end. Cancel and forward ends restore transition alpha to
 * 1. A transition pause stores the current alpha, or 0 for a view that is not visible, in a view
 * tag, and resume clears that tag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeTransitionListener extends AnimatorListenerAdapter implements TransitionListener {
    public boolean layerChanged = false;
    public final View view;
    public FadeTransitionListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        ViewAlphaCompat.setTransitionAlpha(view, 1f);
    }

    /**
     * The one-argument end calls this with isReverseAnimation false, which resets alpha to 1; a
     * reverse end leaves alpha where the animation left it.
     */
    @Override
    public void onAnimationEnd(Animator animation, boolean isReverseAnimation) {
        if (layerChanged) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        if (!isReverseAnimation) {
            ViewAlphaCompat.setTransitionAlpha(view, 1f);
            ViewAlphaCompat.impl.getClass();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationEnd(animation, false);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (view.hasOverlappingRendering() && view.getLayerType() == View.LAYER_TYPE_NONE) {
            layerChanged = true;
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void onTransitionCancel(Transition transition) { }

    @Override
    public void onTransitionEnd(Transition transition) { }

    @Override
    public void onTransitionPause(Transition transition) {
        view.setTag(0x7f0a06ed, view.getVisibility() == View.VISIBLE ?
                ViewAlphaCompat.impl.getTransitionAlpha(view) : 0.0f);
    }

    @Override
    public void onTransitionResume(Transition transition) {
        view.setTag(0x7f0a06ed, null);
    }

    @Override
    public void onTransitionStart(Transition transition) { }

    @Override
    public void onTransitionStart(Transition transition, boolean isReverseAnimation) { }

}
