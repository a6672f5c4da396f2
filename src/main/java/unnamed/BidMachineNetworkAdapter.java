/*
 * Loads an ad into a given view and later tears it down. load builds request parameters from the
 * settings and checks them against the view. If they pass, it sets the view's visibility source,
 * may rewrite the placement through an AdSourceHelper, and posts a LoadTask to the UI executor.
 * destroy, pause and release then act on whichever helper or renderer is held at that time.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.RendererConfiguration;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BidMachineNetworkAdapter extends BaseBidMachineAdapter {

    /**
     * Cleared by destroy only when no source helper is held; release detaches its callback.
     */
    public AdRenderer renderer;

    /**
     * Ensures that only the first release call detaches the renderer callback.
     */
    public final AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Created only when the request asks for a transform, and cleared by destroy.
     */
    public AdSourceHelper sourceHelper;

    @Override
    public final void load(ContextProvider context,
                     AdView minimumWidth,
                     AdResponseData adMarkup,
                     AdSettings adSettings,
                     NetworkAdUnit auctionKey) {

        BidMachineAdView adView = (BidMachineAdView) minimumWidth;
        AdMarkup adContent = (AdMarkup) adMarkup;
        RequestParams requestParams = new RequestParams(adSettings);
        // When validation fails, nothing is posted and no state changes.
        if (requestParams.validate(adView)) {
            // FullLoad selects BidMachine as the visibility source; any other load mode selects
            // All.
            adView.setVisibilitySource(requestParams.loadMode == LoadMode.FullLoad
                ? VisibilitySource.BidMachine
                : VisibilitySource.All);

            final Context appContext = context.getApplicationContext();
            String placement = requestParams.placement;

            // The placement passed to LoadTask is the helper's output, not the raw setting.
            if (requestParams.transform) {
                sourceHelper = new AdSourceHelper(true);
                placement = sourceHelper.process(placement);
            }

            String finalPlacement = placement;
            UiExecutor.post(
                new LoadTask(
                    this,
                    requestParams,
                    adView,
                    appContext,
                    finalPlacement));
        }
    }

    @Override
    public final void destroy() {
        // A held helper takes priority, so the renderer is not destroyed in the same call.
        if (sourceHelper != null) {
            ScheduledTask task = new ScheduledTask(this, 21);
            // Callbacks go to the calling thread's looper, or the main looper if it has none.
            Looper looper = Looper.myLooper();
            // Falls back to the main looper when the calling thread has none, since a Handler
            // needs a looper.
            Handler handler = new Handler(looper == null ? Looper.getMainLooper() : looper);
            UiExecutor.post(new CallbackTask(sourceHelper, task, handler, 5));
            // Clearing the helper means a second destroy call reaches the renderer branch.
            sourceHelper = null;
        } else if (renderer != null) {
            renderer.destroy();
            renderer = null;
        }
    }

    @Override
    public final void pause() {
        if (sourceHelper != null) {
            sourceHelper.pause();
        }
    }

    @Override
    public final void release(RendererConfiguration rendererConfiguration) {
        // The flag is never reset, so later calls do nothing.
        if (destroyed.compareAndSet(false, true)) {
            if (renderer != null) {
                renderer.setCallback(null);
            }
        }
    }

}
