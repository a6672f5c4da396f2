/*
 * A back-press handler whose behavior is chosen by kind: 0 pops a FragmentManager back stack, 1
 * forwards to a full-screen ad activity, 2 applies the main activity's navigation rules, 3 pops a
 * NavController, and any other kind passes itself to a Function1. target must match the type its
 * kind expects, or the cast fails when back is pressed.
 */
package unnamed;

import com.chartboost.sdk.view.FullscreenAdActivity;
import com.eldetia.cosmoscreenimagetranslate.MainActivity;
import com.eldetia.cosmoscreenimagetranslate.R;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    /**
     * This constructor registers the callback disabled, so it does nothing until setEnabled(true)
     * is called; the other constructor starts enabled.
     */
    public BackPressCallback(Object callback, int kind) {
        super(false);
        this.kind = kind;
        this.target = callback;
    }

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
                FragmentManager fragmentManager = (FragmentManager) target;
                // Pending transactions run first so that the back stack count includes them before
                // the decision to pop.
                fragmentManager.executePendingTransactions();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                }
                return;
            }
            case 1: {
                FullscreenAdActivity activity = (FullscreenAdActivity) target;
                // The press is passed on only when the activity's f flag is set and its d
                // controller is non-null; otherwise it is logged and dropped.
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
                NavController navController = activity.navController;
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                NavDestination currentDestination = navController.getCurrentDestination();
                // On the screen destination, this callback is switched off while the dispatcher
                // re-sends the press, so the next enabled callback or the default handling runs
                // instead of this one; it is switched back on afterwards.
                if (currentDestination != null && currentDestination.getId() == R.id.screen) {
                    this.setEnabled(false);
                    activity.getOnBackPressedDispatcher().onBackPressed();
                    this.setEnabled(true);
                } else {
                    navController = activity.navController;
                    if (navController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    navController.popBackStack();
                }
                return;
            }
            case 3: {
                NavController controller = (NavController) target;
                controller.popBackStack();
                return;
            }
            default: {
                Function1 callback = (Function1) target;
                callback.invoke(this);
            }
        }


    }
}
