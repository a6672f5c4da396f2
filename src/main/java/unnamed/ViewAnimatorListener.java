/*
 * Animation listener for an action-mode view. Variant decides both the behaviour and the target's
 * type: 0 expects an ActionModeShowTask, 1 an ActionModeHost, and any other value an
 * ActionModeCallbackWrapper around a host. Variants 0 and 1 show the view when the animation
 * starts; at the end they restore full alpha and detach from the fade animation. Other variants
 * hide the view at the end, dismiss the popup or request insets on the parent, end the mode and
 * request insets on the sub-decor.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class ViewAnimatorListener extends ObjectDecoder {
    /**
     * Picks the cast applied to target, so a target of the wrong type throws ClassCastException in
     * the callbacks.
     */
    public final int variant;
    public final Object target;

    public ViewAnimatorListener(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public void onAnimationStart() {
        View view;
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((ActionModeShowTask) obj).host.actionModeView.setVisibility(0);
                return;
            case 1:
                ActionModeHost host = (ActionModeHost) obj;
                host.actionModeView.setVisibility(0);
                // Insets are requested only when the parent is a View; a null or non-View parent
                // skips the request.
                if (host.actionModeView.getParent() instanceof View) {
                    view = (View) host.actionModeView.getParent();
                } else {
                    view = null;
                }
                if (view != null) {
                    // Touches the registry so its static state is initialised before the insets request.
                    WeakHashMap weakHashMap = ViewCompatRegistry.animatorMap;
                    InsetsRequester.requestApplyInsets(view);
                    return;
                }
                return;
            // Other variants do nothing when the animation starts.
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd() {
        View view;
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                ActionModeHost host = ((ActionModeShowTask) obj).host;
                host.actionModeView.setAlpha(1.0f);
                // fadeAnimation must still be set here, because it is dereferenced before being
                // cleared; nulling it first would throw NullPointerException.
                host.fadeAnimation.setListener(null);
                host.fadeAnimation = null;
                return;
            case 1:
                ActionModeHost host2 = (ActionModeHost) obj;
                host2.actionModeView.setAlpha(1.0f);
                host2.fadeAnimation.setListener(null);
                host2.fadeAnimation = null;
                return;
            default:
                ActionModeHost host3 = (ActionModeHost) ((ActionModeCallbackWrapper) obj).host;
                // 8 is View.GONE, while the start paths use 0, which is View.VISIBLE.
                host3.actionModeView.setVisibility(8);
                PopupWindow popupWindow = host3.actionModePopup;
                // When a popup exists it is dismissed; otherwise the parent View, if any, receives
                // an insets request.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else {
                    if (host3.actionModeView.getParent() instanceof View) {
                        view = (View) host3.actionModeView.getParent();
                    } else {
                        view = null;
                    }
                    if (view != null) {
                        WeakHashMap weakHashMap = ViewCompatRegistry.animatorMap;
                        InsetsRequester.requestApplyInsets(view);
                    }
                }
                host3.actionModeView.killMode();
                host3.fadeAnimation.setListener(null);
                host3.fadeAnimation = null;
                // The sub-decor receives an insets request whether or not a popup was used.
                ViewGroup viewGroup = host3.subDecor;
                WeakHashMap weakHashMap2 = ViewCompatRegistry.animatorMap;
                InsetsRequester.requestApplyInsets(viewGroup);
                return;
        }
    }
}
