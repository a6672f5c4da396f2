/*
 * One-argument callback bound to the main activity, whose kind code selects one of five
 * behaviours. They toggle live translation on the current browser fragment, navigate to a
 * destination id, fill navigation options, wire up the navigation controller, or handle menu item
 * ids. Every branch returns Unit except kind 2, which returns null when the controller has no
 * graph. Kind 3 assigns the activity's navController field, which kind 2 reads, so kind 3 must run
 * before kind 2 is used.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.fragment.NavHostFragment;

import com.eldetia.cosmoscreenimagetranslate.MainActivity;
import com.eldetia.cosmoscreenimagetranslate.R;
import com.eldetia.cosmoscreenimagetranslate.service.RemoteConfigManager;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.WebviewTranslateFragment;
import com.eldetia.cosmoscreenimagetranslate.ui.settings.ApiKeysViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityHandler implements Function1 {
    public final int kind;
    public final MainActivity target;

    public MainActivityHandler(MainActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // result holds the found fragment in kind 0 and the return value in kind 2, and stays null
        // unless one of them sets it.
        Object result = null;
        Unit unit = Unit.INSTANCE;
        MainActivity target = this.target;
        switch (this.kind) {
            case 0: {
                boolean enabled = (Boolean) value;
                Fragment fragment = target.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
                Fragment navHost;
                // The primary navigation fragment is looked up only through a NavHostFragment; if
                // the container holds anything else or nothing, result stays null and the toggle
                // is skipped.
                if (fragment instanceof NavHostFragment) {
                    navHost = fragment;
                } else {
                    navHost = null;
                }
                if (navHost != null) {
                    FragmentManager childFragmentManager = navHost.getChildFragmentManager();
                    if (childFragmentManager != null) {
                        result = childFragmentManager.getPrimaryNavigationFragment();
                    }
                }
                // Only the browser translate fragment reacts; when another screen is on top, the
                // flag is ignored.
                if (result instanceof WebviewTranslateFragment) {
                    ((WebviewTranslateFragment) result).setLiveTranslationEnabled(enabled);
                }
                return unit;
            }
            case 1: {
                int destinationId = (Integer) value;
                target.navigateToDestination(destinationId);
                return unit;
            }
            case 2: {
                // Pops back to the graph's start destination, which stays below (so back returns
                // there), with single-top and state restore, so repeated navigation does not pile
                // up copies.
                NavOptionsBuilder options = (NavOptionsBuilder) value;
                NavController navController = target.navController;
                // navController is assigned by kind 3; if that has not run yet, this raises
                // Kotlin's uninitialized-property exception.
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                NavGraph graph = navController.getGraph();
                // Without a graph, no options are set and null is returned instead of Unit.
                if (graph != null) {
                    options.popUpTo(graph.getStartDestinationId(), popUpTo -> {
                        popUpTo.setInclusive(false);
                        return unit;
                    });
                    options.setLaunchSingleTop(true);
                    options.setRestoreState(true);
                    result = unit;
                }
                return result;
            }
            case 3: {
                Fragment fragment = target.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
                // The cast requires the nav host container to hold a NavHostFragment: a different
                // fragment throws ClassCastException, and a missing one throws
                // NullPointerException.
                NavController controller = ((NavHostFragment) fragment).getNavController();
                // The controller is stored on the activity for kind 2 to use, and this cast
                // requires it to be a NavHostController.
                target.navController = (androidx.navigation.NavHostController) controller;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                // Run this once per controller, because each call registers one more destination
                // listener.
                controller.addOnDestinationChangedListener(new DestinationListener(target));
                Intent intent = target.getIntent();
                // The premium screen opens only when the launching intent carries show_premium set
                // to true; a missing extra counts as false.
                if (intent != null && intent.getBooleanExtra("show_premium", false)) {
                    target.showPremiumScreen();
                }
                return unit;
            }
            default: {
                int itemId = (Integer) value;
                // Known ids open external links, launch the store or the share sheet, or switch
                // theme; any other id falls through to ordinary navigation.
                if (itemId == R.id.nav_discord) {
                    // The Discord and Patreon links come from the remote config manager, resolved
                    // with the activity as context, rather than from constants.
                    target.openUrl(RemoteConfigManager.INSTANCE.getDiscordLink(target));
                } else if (itemId == R.id.nav_patreon) {
                    target.openUrl(RemoteConfigManager.INSTANCE.getPatreonLink(target));
                } else if (itemId == R.id.nav_privacy_policy) {
                    target.openUrl("https://policy.example/privacy-policy/");
                } else if (itemId == R.id.nav_rate) {
                    // The market: scheme targets an installed store app.
                    Uri uri = Uri.parse("market://details?id=" + target.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_DOCUMENT with MULTIPLE_TASK opens the store in its own task, and
                    // NO_HISTORY keeps it off the back stack once the user leaves.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        target.startActivity(intent);
                    } catch (Exception e) {
                        target.openUrl("http://play.google.com/store/apps/details?id=" + target.getPackageName());
                    }
                } else if (itemId == R.id.nav_share) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // The share text resource takes the store URL as its format argument.
                    intent.putExtra(Intent.EXTRA_TEXT,
                            target.getString(R.string.share_app_text,
                            "https://play.google.com/store/apps/details?id=" + target.getPackageName()));
                    intent.setType("text/plain");
                    target.startActivity(Intent.createChooser(intent, target.getString(R.string.share_app_title)));
                } else if (itemId == R.id.nav_theme_light) {
                    // The choice is saved as theme_mode in the app_settings preferences and then
                    // applied process-wide through setDefaultNightMode; the dark branch does the
                    // same with the dark constants.
                    target.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putInt("theme_mode", ApiKeysViewModel.THEME_MODE_LIGHT).apply();
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else if (itemId == R.id.nav_theme_dark) {
                    target.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putInt("theme_mode", ApiKeysViewModel.THEME_MODE_DARK).apply();
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    // Ids that match no menu entry are treated as navigation destinations.
                    target.navigateToDestination(itemId);
                }
                return unit;
            }
        }
    }
}
