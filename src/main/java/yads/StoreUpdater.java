package yads;

import android.content.Context;

import unnamed.ErrorReporter;

/**
 * Writes a resolved RequestInfo into ConfigStore.
 */
public final class StoreUpdater {
    public final ConfigStore store;
    public final NameProvider nameProvider;

    public StoreUpdater(ConfigStore store, NameProvider nameProvider) {
        this.store = store;
        this.nameProvider = nameProvider;
    }

    /**
     * Applies a RequestInfo to the ConfigStore.
     *
     * - name ← from the provider, or the identity's explicit name when the name source allows it
     * - mode ← always from identity
     * - alias ← identity alias if non-empty, else unchanged
     * - tag ← always from the request
     */
    public void applyRequest(Context appContext, RequestInfo requestInfo) {
        AppIdentity identity = requestInfo.identity;
        String tag = requestInfo.tag;
        NameSource nameSource = requestInfo.nameSource;

        // Branches on NameSource declaration order, so reordering its constants changes which
        // branch runs.
        int ordinal = nameSource.ordinal();
        String name;
        if (ordinal != 0) {
            // Any ordinal other than 0 or 1 reports and returns before any write, leaving the
            // store untouched.
            if (ordinal != 1) {
                ErrorReporter.onUnhandledCase();
                return;
            }
            // An explicit name wins; otherwise fall back to the provider.
            name = identity.name;
            if (name == null) {
                name = nameProvider.resolveName(appContext);
            }
        } else {
            name = nameProvider.resolveName(appContext);
        }
        store.name = name;

        store.mode = identity.mode;

        String explicitAlias = identity.alias;
        // Only the alias write is taken under ConfigStore.LOCK; name, mode and tag are set without
        // it.
        synchronized (ConfigStore.LOCK) {
            if (explicitAlias != null && explicitAlias.length() != 0) {
                store.alias = explicitAlias;
            }
        }

        store.tag = tag;
    }
}
