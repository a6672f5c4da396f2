/*
 * Adapts one target object to many callback interfaces. The adapter stores a kind code and a
 * target, and most callbacks cast the target to the one type they expect, so only callbacks that
 * match the target's real type can run on a given instance. Bitmap loading starts in
 * onBitmapLoaded: it may downscale the bitmap, creates one task per target, submits the tasks
 * through the request's dispatcher, and finishes the request once no task is pending. Ad loading
 * callbacks check every phase of an AdLoader before settling its load state. Placeholder callbacks
 * log and then hand work to a dispatcher or to the main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Shader;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CallbackAdapter implements BitmapCallback, ShaderFactory, RequestListener, PlaceholderListener,
        AdPhaseListener, CreativeListener, AdEventListener, ResultCallback, CompletionListener {
    /**
     * Only onComplete branches on this code, handling kind 1 and kind 3; the second and third
     * constructors fix it at 5 and 12.
     */
    public final int kind;
    /**
     * Each callback casts this to its own expected type, so a target of another type makes that
     * callback throw ClassCastException.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public CallbackAdapter(UniqueItemSet uniqueItems) {
        this.kind = 5;
        // Calling getClass throws on a null set, so an adapter never holds a null target from this
        // constructor.
        uniqueItems.getClass();
        this.target = uniqueItems;
    }

    public CallbackAdapter() {
        this.kind = 12;
        // The adapter creates its own single-thread executor and keeps it as the target.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.getClass();
        this.target = executor;
    }

    private final void reset() {
    }

    @Override
    public void onComplete() {
        // Kind 1 reports completion to the view's tracker, kind 3 finishes a bitmap request, and
        // every other kind ignores the call.
        switch (this.kind) {
            case 1:
                EventTracker tracker = ((ImageAdView) this.target).tracker;
                Object[] args = new Object[0];
                tracker.track(TrackingEvent.OnComplete, args);
                return;
            case 3:
                BitmapRequest request = (BitmapRequest) this.target;
                // A cancelled request never invokes onFinished from this path.
                if (!request.cancelled.get()) {
                    request.onFinished.invoke(request.result);
                }
                return;
            default:
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap icon) {
        BitmapRequest holder = (BitmapRequest) this.target;
        CopyOnWriteArrayList pending = holder.pending;
        AtomicBoolean cancelled = holder.cancelled;
        // If the request is already cancelled, the incoming bitmap is recycled and no work is
        // done; recycle errors are swallowed.
        if (cancelled.get()) {
            try {
                icon.recycle();
            } catch (Throwable ignored) {
            }
            return;
        }
        double length = holder.downscaleFactor;
        Bitmap newIcon;
        // The bitmap is downscaled only when the factor exceeds 1.0, and the division truncates: a
        // 401x300 bitmap with factor 2.0 becomes 200x150, while a factor of 1.0 or below keeps the
        // original.
        if (length > 1.00) {
            newIcon = null;
            try {
                int newWidth = (int) (icon.getWidth() / length);
                int newHeight = (int) (icon.getHeight() / length);
                newIcon = Bitmap.createScaledBitmap(icon, newWidth, newHeight, true);
            } catch (Throwable ignored) {
            }

            // If scaling throws, the original bitmap is delivered instead.
            if (newIcon == null) {
                newIcon = icon;
            }
        } else {
            newIcon = icon;
        }

        // The original is recycled only when a distinct scaled copy replaces it, so the bitmap
        // handed to the targets is never the recycled one.
        if (!newIcon.equals(icon)) {
            try {
                icon.recycle();
            } catch (Throwable ignored) {
            }
        }

        // Cancellation is checked again because it can happen during scaling; in that case the
        // prepared bitmap is recycled instead of delivered.
        if (cancelled.get()) {
            try {
                newIcon.recycle();
            } catch (Throwable ignored) {
            }
        } else {
            ArrayList targets = holder.targets;
            // All tasks share the same bitmap, and each task gets a listener bound to this
            // request.
            ArrayList tasks = new ArrayList<>(CollectionSizesKt.collectionSizeOrDefault(targets, 10));
            for (BitmapTarget bitmapTarget : (ArrayList<BitmapTarget>) targets) {
                tasks.add(new BitmapTask(bitmapTarget, newIcon, new BitmapTaskListener(holder)));
            }
            // Every task is marked pending before any is submitted, so an early rejection cannot
            // see an empty set and finish the request too soon.
            pending.addAll(tasks);

            // Tasks the dispatcher rejects are dropped; once none are pending the request finishes.
            for (BitmapTask task : (ArrayList<BitmapTask>) tasks) {
                if (!holder.dispatcher.submit(task)) {
                    pending.remove(task);
                    // If both of two tasks are rejected, pending goes from 2 to 1 to 0, and
                    // onFinished runs once, on the second removal. With no targets, this path
                    // never calls onFinished.
                    if (pending.isEmpty() && !cancelled.get()) {
                        holder.onFinished.invoke(holder.result);
                    }
                }
            }
        }
    }

    @Override
    public void onPlaceholderClosed() {
        AdPlaceholder holder = (AdPlaceholder) this.target;
        // Logs and dispatches a placeholder callback built with 0, the same steps onClosed takes.
        AdLogger.log(holder.logTag, false, "notifyPlaceholderClosed");
        CallbackDispatcher.dispatch(new PlaceholderCallback(holder, 0));
    }

    @Override
    public void onError(Throwable error) {
        AdLogger.logError(error);
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onRequestFailed(TrackingRequest batch, RequestError error) {
        // Each event of the failed batch is stored in preferences under its event_name followed by
        // its event_timestamp, so an event "click" at 1700 is saved as "click1700". Events with
        // equal name and timestamp overwrite each other.
        Logger2.log("Request " + batch.name + " failed!", null);
        JSONArray events = batch.events;
        // A batch with null events is logged but nothing is cached.
        if (events != null) {
            EventCache holder = (EventCache) this.target;
            holder.getClass();
            try {
                for (JSONObject event : (ArrayList<JSONObject>) JsonUtils.toObjectList(events)) {
                    holder.preferences.edit()
                            .putString(event.getString("event_name") + event.getLong("event_timestamp"),
                            event.toString()).apply();
                }
            } catch (Exception e) {
                // The first event that lacks a field stops the loop; events saved before it stay
                // stored.
                Logger2.log("cacheEventToTrackingRequestBodyAndSave error " + e, null);
            }
        }
    }

    @Override
    public void release() {
        PlaceholderState holder = ((AdPlaceholder) this.target).state;
        holder.getClass();
        // The placeholder task is queued on the main thread, while both updaters are cancelled
        // right away on the calling thread.
        MainThreadExecutor.execute(new PlaceholderTask(holder, 1));
        ComposerUpdater.cancel(holder.primary);
        ComposerUpdater.cancel(holder.secondary);
    }

    @Override
    public void onAdPhaseLoaded(AdPhase adPhase) {
        AdLoader holder = (AdLoader) this.target;
        AdLogger.log(holder.logTag, false, "onAdPhaseLoaded (%s)", adPhase);
        // The method returns while any phase is still unloaded, so only a call that sees every
        // phase loaded goes further; an empty queue passes at once.
        for (AdPhase phase : (ConcurrentLinkedQueue<AdPhase>) holder.phases) {
            if (!phase.controller.isLoaded()) {
                return;
            }
        }
        holder.onAllPhasesLoaded();
        // The load callback fires only when complete(true) reports that it changed the state.
        if (holder.loadState.complete(true)) {
            holder.callback.onLoaded(holder);
        }
    }

    @Override
    public void onClosed() {
        AdPlaceholder holder = (AdPlaceholder) this.target;
        AdLogger.log(holder.logTag, false, "notifyPlaceholderClosed");
        CallbackDispatcher.dispatch(new PlaceholderCallback(holder, 0));
    }

    @Override
    public void onLoadError(AdError error) {
        error.getClass();
    }

    @Override
    public void notifyEvent() {
        AdPlaceholder this_ = (AdPlaceholder) this.target;
        this_.state.trigger();
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onAdPhaseFailToLoad(AdPhase adPhase, AdError error) {
        // The failed phase is removed and destroyed first. After that, a shown ad fails outright,
        // a loaded but unshown ad is marked expired, and an ad that never loaded reports the
        // failure.
        AdLoader holder = (AdLoader) this.target;
        TaggedValue logTag = holder.logTag;
        BannerLoadListener callback = holder.callback;
        AdLogger.log(logTag, true, "onAdPhaseFailToLoad (%s) - %s", adPhase, error);
        AdLogger.log(holder.logTag, false, "removeAndDestroyAdPhaseController (%s)", adPhase);
        holder.phases.remove(adPhase);
        holder.destroyPhase(adPhase);
        AdStateMachine loadState = holder.loadState;
        if (loadState.hasLoaded()) {
            if (loadState.shown.get()) {
                holder.fail(new AdError("Fail to load after show (CacheType - " + holder.config.cacheType + ") - " + error));
                return;
            }

            // Only the first failure after loading wins this compareAndSet and sets state 11;
            // later failures see expired already true and stop.
            boolean shouldNotify = loadState.expired.compareAndSet(false, true);
            if (shouldNotify) {
                loadState.setState(11);
            }

            if (shouldNotify) {
                // The banner is held weakly; if it has been collected, nothing more happens.
                BannerAd banner = (BannerAd) ((WeakReference) callback.bannerRef).get();
                if (banner != null) {
                    AdStateMachine bannerController = banner.state;
                    boolean bannerShouldNotify = bannerController.expired.compareAndSet(false, true);
                    if (bannerShouldNotify) {
                        bannerController.setState(11);
                    }

                    if (bannerShouldNotify) {
                        AdLogger.log(banner.logTag, false, "notifyAdExpired");
                        MainThreadExecutor.execute(new BannerTask(banner, 6));
                        return;
                    }
                }
            }
        } else if (loadState.complete(false)) {
            callback.onLoadFailed(holder, error);
            return;
        }
    }

    @Override
    public void onBrokenCreative(CreativeError event) {
        AdPlaceholder holder = (AdPlaceholder) this.target;
        int mode = AdPlaceholder.DEFAULT_MODE;
        AdLogger.log(holder.logTag, false, "notifyBrokenCreativeEvent");
        CallbackDispatcher.dispatch(new com.moloco.sdk.internal.unity_bridge.internal.d(22, holder, event));
    }

    @Override
    public void onRequestSucceeded(TrackingRequest batch, JSONObject response) {
    }

    @Override
    public void onChanged(Object value) {
        ((Boolean) value).getClass();
        // Any Boolean change, true or false, is forwarded unchanged to the phase's listener when
        // one is set; a null value throws first.
        AdEventListener listener = ((AdPhase) this.target).listener;
        if (listener != null) {
            listener.notifyEvent();
        }
    }

    @Override
    public void onSuccess(Object value) {
        // A null result throws at getClass before the view is touched.
        Bitmap it = (Bitmap) value;
        it.getClass();
        ((ImageView) ((ImageAdView) this.target).view).setImageBitmap(it);
    }

    @Override
    public void onMessage(AdMessage message) {
    }

    @Override
    public Shader createShader(boolean z) {
        // Returns the target for either flag value, so the target must be a Shader.
        return (Shader) this.target;
    }

}
