package unnamed;

import com.chartboost.sdk.view.FullscreenAdActivity;
import com.eldetia.cosmoscreenimagetranslate.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * The cast applied to target depends on kind: 0 to 3 select fixed types and any other kind treats
 * it as a Function1.
 */
public final class BackPressCallback extends BackPressedHandler {
    public final int kind;
    public final Object target;

    /**
     * Starts disabled.
     */
    public BackPressCallback(Object callback, int kind) {
        super(false);
        this.kind = kind;
        this.target = callback;
    }

    /**
     * Starts enabled; the boolean argument is not read.
     */
    public BackPressCallback(int kind, Object obj, boolean b) {
        super(true);
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void handleOnBackPressed() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                androidx.fragment.app.t tVar = (androidx.fragment.app.t) target;
                tVar.x(true);
                if (tVar.h.isEnabled()) {
                    tVar.P();
                } else tVar.g.d();
                return;
            }
            case 1: {
                FullscreenAdActivity activity = (FullscreenAdActivity) target;
                // Back reaches the controller only while f is set, and a null controller is
                // skipped. Otherwise the press is logged and ignored.
                if (activity.f) {
                    FullscreenAdController callback = activity.d;
                    if (callback != null) {
                        callback.onBackPressed();
                    }
                } else {
                    Logger2.log("Back pressed but disallowed. Ignoring.", null);
                }
                return;
            }
            case 2: {
                MainActivity activity = (MainActivity) target;
                NavigationController navController = activity.navController;
                // navController must be initialized before a back press, or this throws.
                if (navController == null) {
                    ComposeValueUtils.throwUninitialized("navController");
                    throw null;
                }
                NavigationDestination e = navController.getCurrentDestination();
                // Only on this destination does the press go to the dispatcher, with this callback
                // disabled for just that call. Elsewhere the controller goes back.
                if (e != null && e.id == 2131363344) {
                    this.setEnabled(false);
                    activity.getOnBackPressedDispatcher().d();
                    this.setEnabled(true);
                } else {
                    NavigationController navController_3 = activity.navController;
                    if (navController_3 == null) {
                        ComposeValueUtils.throwUninitialized("navController");
                        throw null;
                    }
                    navController_3.goBack();
                }
                return;
            }
            case 3: {
                NavigationController controller = (NavigationController) target;
                controller.goBack();
                return;
            }
            default: {
                // The function receives this callback as its argument.
                Function1 function_1 = (Function1) target;
                function_1.invoke(this);
            }
        }


    }
}
