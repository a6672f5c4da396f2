package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.eldetia.cosmoscreenimagetranslate.MainActivity;
import com.eldetia.cosmoscreenimagetranslate.service.RemoteConfigManager;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.WebviewTranslateFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One handler class for several MainActivity callbacks; kind selects which one runs and fixes the
 * expected argument type.
 */
public final class MainActivityHandler implements Function1 {
    public final int kind;
    public final MainActivity target;

    public MainActivityHandler(MainActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        Object result = null;
        Unit unit = Unit.INSTANCE;
        MainActivity target = this.target;
        switch (this.kind) {
            case 0: {
                boolean enabled = (Boolean) value;
                int stability = MainActivity.stability;
                // Only a WebviewTranslateFragment receives the live-translation toggle; with no
                // nav host or another fragment, the call does nothing.
                Fragment fragment = target.getSupportFragmentManager().findFragmentById(2131363133);
                Fragment navHost;
                if (fragment instanceof NavHostFragment) {
                    navHost = (NavHostFragment) fragment;
                } else {
                    navHost = null;
                }
                if (navHost != null) {
                    FragmentManager childFragmentManager = navHost.getChildFragmentManager();
                    if (childFragmentManager != null) {
                        result = childFragmentManager.y;
                    }
                }
                if (result instanceof WebviewTranslateFragment) {
                    ((WebviewTranslateFragment) result).setLiveTranslationEnabled(enabled);
                }
                return unit;
            }
            case 1: {
                int destinationId = (Integer) value;
                int stability = MainActivity.stability;
                target.navigateTo(destinationId);
                return unit;
            }
            case 2: {
                // Pops back to the graph's start destination, inclusive, with single-top and state
                // restore, so repeated navigation does not pile up copies.
                NavOptionsSpec options = (NavOptionsSpec) value;
                int stability = MainActivity.stability;
                NavControllerCore navController = target.navController;
                if (navController == null) {
                    Checks.throwUninitialized("navController");
                    throw null;
                }
                NavGraphNode graph = navController.graph;
                if (graph != null) {
                    options.popUpToId = graph.startDestId;
                    options.popUpToInclusive = true;
                    options.launchSingleTop = true;
                    options.restoreState = true;
                    result = unit;
                } else {
                    // With no graph set the options stay unchanged and null is returned unless
                    // fail throws.
                    StateChecks.fail("You must call setGraph() before calling getGraph()");
                }
                return result;
            }
            case 3: {
                int stability = MainActivity.stability;
                // The cast assumes this container holds a NavHostFragment; anything else throws
                // ClassCastException.
                Fragment fragment = target.getSupportFragmentManager().findFragmentById(2131363133);
                NavHostControllerCore controller = ((NavHostFragment) fragment).b();
                // Stored before the null check so the activity holds whatever controller the host
                // returned.
                target.navController = controller;
                if (controller == null) {
                    Checks.throwUninitialized("navController");
                    throw null;
                }
                DestinationListener listener = new DestinationListener(target);
                controller.destinationListeners.add(listener);
                BackStackDeque backStack = controller.backStack;
                // The new listener is told the current destination right away instead of waiting
                // for the next change; with an empty back stack it is skipped.
                if (!backStack.isEmpty()) {
                    // notify the new listener about the current destination
                    BackStackEntryNode entry = (BackStackEntryNode) backStack.last();
                    NavDestinationNode destination = entry.destination;
                    entry.getArguments();
                    listener.onDestinationChanged(controller, destination);
                }
                Intent intent = target.getIntent();
                // The premium screen opens only when the launching intent carries show_premium set
                // to true.
                if (intent != null && intent.getBooleanExtra("show_premium", false)) {
                    target.showPremium();
                }
                return unit;
            }
            default: {
                int itemId = (Integer) value;
                int stability = MainActivity.stability;
                // Menu item ids select fixed actions; any id not matched below is treated as a
                // navigation destination.
                if (itemId == 2131363131) {
                    target.openUrl(RemoteConfigManager.INSTANCE.getDiscordLink(target));
                } else if (itemId == 2131363135) {
                    target.openUrl(RemoteConfigManager.INSTANCE.getPatreonLink(target));
                } else if (itemId == 2131363136) {
                    target.openUrl("https://policy.example/privacy-policy/");
                } else if (itemId == 2131363137) {
                    Uri uri = Uri.parse("market://details?id=" + target.getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addFlags(1208483840);
                    // If no app handles the market URI, startActivity throws and the store web
                    // page opens instead.
                    try {
                        target.startActivity(intent);
                    } catch (Exception e) {
                        target.openUrl("http://play.google.com/store/apps/details?id=" + target.getPackageName());
                    }
                } else if (itemId == 2131363138) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT",
                            target.getString(2132018143,
                            "https://play.google.com/store/apps/details?id=" + target.getPackageName()));
                    intent.setType("text/plain");
                    target.startActivity(Intent.createChooser(intent, target.getString(2132018144)));
                } else if (itemId == 2131363140) {
                    // The theme choice is saved before being applied so it survives restarts; 1
                    // and 2 are the two stored modes.
                    target.getSharedPreferences("app_settings", 0).edit().putInt("theme_mode", 1).apply();
                    NightModeDelegate.setNightMode(1);
                } else if (itemId == 2131363139) {
                    target.getSharedPreferences("app_settings", 0).edit().putInt("theme_mode", 2).apply();
                    NightModeDelegate.setNightMode(2);
                } else {
                    target.navigateTo(itemId);
                }
                return unit;
            }
        }
    }
}
