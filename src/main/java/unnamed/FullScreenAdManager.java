/*
 * Builds a logger tagged "FullScreenAd" and a loader tied to the application context rather than
 * the passed context. The configuration must be non-null, and a null application context throws.
 * currentAd starts null.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public final class FullScreenAdManager {
    public final TaggedLogger logger;
    public final FullScreenAdLoader loader;
    public FullScreenAd currentAd;

    public FullScreenAdManager(Context context, AdConfiguration configuration) {
        configuration.getClass();
        this.logger = new TaggedLogger("FullScreenAd");
        this.loader = new FullScreenAdLoader(Objects.requireNonNull(context.getApplicationContext()), configuration);
    }
}
