/*
 * Wraps another ad listener: listener callbacks go straight to the delegate after null checks,
 * while the extra methods queue a video-complete tracking request, set flags on the shared
 * AdState, store the app request by impression ID and post a reward callback for rewarded ads.
 * reportVideoComplete and notifyInterstitialCompleted each check and raise a counter on the
 * session's SessionCounters, so repeated calls stop once it passes one. finishAppRequest reads
 * whichever forwarder the view controller holds as active, so its final step depends on
 * markFinished having been called on that forwarder.
 */
package unnamed;

import java.net.URL;

import kotlin.Unit;

public final class AdEventForwarder implements AdListener {
    public final AdSession2 ourSession;
    public final AdListener delegate;
    public final AdStore store;
    public final EventContext eventContext;
    public final AdState adState;
    /**
     * Starts at 1; nothing in this class reads or changes it afterwards.
     */
    public int refCount;

    public AdEventForwarder(
        AdSession2 ourSession,
        AdListener delegate,
        AdStore store,
        EventContext eventContext,
        AdState adState
    ) {
        // throw null raises a NullPointerException, so a forwarder can never be built without a
        // delegate.
        if (delegate == null)
            throw null;

        this.ourSession = ourSession;
        this.delegate = delegate;
        this.store = store;
        this.eventContext = eventContext;
        this.adState = adState;
        this.refCount = 1;
    }

    @Override
    public void onShown() {
        delegate.onShown();
    }

    @Override
    public void onProgress(String location, Float playbackTime, Float totalTime) {
        if (location == null)
            throw null;
        delegate.onProgress(location, playbackTime, totalTime);
    }

    public void reportVideoComplete() {
        AdSession2 session = ourSession;
        SessionCounters counters = session.counters;
        // Counts of 0 and 1 both let the request through; the count is raised only at the end, so
        // a third call finds 2 and returns here.
        if (counters.videoCompleteCount > 1)
            return;

        String location = session.location;
        AdTimings timings = session.timings;
        Float playbackTime = timings.playbackTime;
        Float totalTime = timings.totalTime;

        if (location == null)
            throw null;

        EventContext context = eventContext;
        AdInfo adInfo = (AdInfo) context.adInfo;

        String adId = adInfo.adId;
        String network = adInfo.cgn;
        int reward = adInfo.reward;
        String currencyName = adInfo.currencyName;

        com.applovin.mediation.adapters.a.o(adId, network, currencyName);

        TrackingRequestSender requestState = (TrackingRequestSender) context.requestState;

        // Installs a fresh listener on the shared sender before the request is built, replacing
        // whatever listener it had.
        requestState.listener = new RequestListener();
        EndpointProvider endpointProvider = (EndpointProvider) requestState.endpoints;

        URL url = endpointProvider.urlFor(EndpointType.VIDEO_COMPLETE);

        // The endpoint URL is split into its base and its path, which TrackingRequest takes as
        // separate arguments.
        String baseUrl = UrlUtils.getBaseUrl(url);
        String path = url.getPath();

        if (path == null)
            throw null;

        RequestParams requestParamsProvider = ((RequestParamsProvider) requestState.paramsProvider).get();

        RequestConfig config = (RequestConfig) requestState.config;
        RequestReporter reporter = (RequestReporter) requestState.reporter;

        // Called only for its null check: a null config throws a NullPointerException here, before
        // any request exists.
        config.getClass();

        RequestPriority priority = RequestPriority.NORMAL;

        TrackingRequest trackingRequest = new TrackingRequest(baseUrl, path, requestParamsProvider, priority, requestState, config, reporter, 0);

        trackingRequest.addParam("location", location);
        trackingRequest.addParam("reward", reward);
        trackingRequest.addParam("currency-name", currencyName);
        trackingRequest.addParam("ad_id", adId);
        trackingRequest.addParam("force_close", Boolean.FALSE);
        trackingRequest.addParam("cgn", network);
        // Unboxes the Float, so a null total time throws here; otherwise the value is divided by
        // 1000, e.g. 30000 becomes 30.0.
        float totalSeconds = totalTime / 1000.0F;
        trackingRequest.addParam("total_time", totalSeconds);
        float playbackSeconds = playbackTime / 1000.0F;
        trackingRequest.addParam("playback_time", playbackSeconds);

        AdLogger.debug("TotalDuration: " + totalTime + " PlaybackTime: " + playbackTime, null);

        RequestQueue api = (RequestQueue) requestState.requestQueue;

        api.add(trackingRequest);

        // Raised only after the request is queued, so if any step above throws, the count stays
        // the same and a later call tries again.
        counters.videoCompleteCount++;
    }

    public void markFinished() {
        adState.finished = true;
    }

    @Override
    public void onClosed() {
        delegate.onClosed();
    }

    @Override
    public boolean onReward(String adUnitId, int rewardAmount, Boolean force) {
        if (adUnitId == null)
            throw null;

        return delegate.onReward(adUnitId, rewardAmount, force);
    }

    @Override
    public void onEvent(String adUnitId, AdEventExtras extras) {
        extras.getClass();
        delegate.onEvent(adUnitId, extras);
    }

    public void markClosed() {
        adState.closed = true;
    }

    @Override
    public void onError(AdCallbackEvent error) {
        delegate.onError(error);
    }

    @Override
    public void onClick(AdCallbackEvent adInteractionEvent) {
        delegate.onClick(adInteractionEvent);
    }

    @Override
    public void onImpression(AdCallbackEvent impressionPayload) {
        delegate.onImpression(impressionPayload);
    }

    public void finishAppRequest() {
        AdState state = adState;
        ImpressionViewController viewController = state.viewController;

        ErrorCallback request = state.request;

        request.getClass();

        // The forwarder active before this call has its own state marked superseded.
        AdEventForwarder previous = viewController.activeForwarder;
        if (previous != null)
            previous.adState.superseded = true;

        AdInfo info = request.adInfo;

        String impressionId;
        if (info != null) {
            impressionId = info.impressionId;
        } else {
            impressionId = null;
        }

        // Non-null only when the request was stored under an impression ID; null means no ID was
        // available.
        Unit stored;
        if (impressionId != null) {
            viewController.appRequests.put(impressionId, request);
            stored = Unit.INSTANCE;
        } else {
            stored = null;
        }

        if (stored == null) {
            AdLogger.warn(
                "Unable to store app request because impression ID is missing. Impression tracking will not work.",
                null
            );
        }

        String location = request.location;
        AdType eventType = viewController.adType;


        // Banners are excluded; every other ad type records a dismiss_missing tracking event for
        // this location.
        if (!Equality.areEqual(eventType, BannerAdType.INSTANCE)) {
            String typeName = eventType.name;

            MediationInfo mediation = viewController.mediation;

            TrackingEventName eventName = TrackingEventName.DISMISS_MISSING;

            TrackingEvent event = new TrackingEvent(eventName, "dismiss_missing due to ad not finished", typeName, location, mediation, 32, 0);
            viewController.eventTracker.track(event);
        }

        AdEventForwarder current = viewController.activeForwarder;
        // With no active forwarder this counts as not finished, and the impression is left
        // incomplete.
        boolean finished = current != null ? current.adState.finished : false;

        if (finished) {
            viewController.completeImpression(impressionId);
        }
    }

    public void notifyInterstitialCompleted() {
        AdSession2 session = ourSession;
        SessionCounters counters = session.counters;

        // Same guard as reportVideoComplete: counts 0 and 1 proceed, later calls return.
        if (counters.interstitialCompleteCount > 1)
            return;

        EventContext context = eventContext;
        AdType eventType = (AdType) context.adType;

        // Compared by identity with the type singletons; an interstitial only logs a warning, and
        // types other than interstitial or rewarded do nothing here but still raise the counter.
        if (eventType == InterstitialAdType.INSTANCE) {
            AdLogger.warn("didCompleteInterstitial delegate used to be sent here", null);
        } else if (eventType == RewardedAdType.INSTANCE) {
            ImpressionViewController viewController = (ImpressionViewController) context.viewController;
            AdInfo info = (AdInfo) context.adInfo;
            String impressionId = info.impressionId;
            int reward = info.reward;

            AdSessionHandler handler = viewController.sessionHandler;

            // Without a session handler no reward callback is posted, yet the counter below is
            // still raised.
            if (handler != null) {
                CallbackHolder holder = handler.callbackHolder;
                AdCallback callback = handler.callback;
                AdHandle ad = handler.ad;

                CallbackDispatcher dispatcher = holder.dispatcher;

                RewardCallbackTask task = new RewardCallbackTask(ad, callback, impressionId, reward);
                MainThreadDispatcher mainDispatcher = (MainThreadDispatcher) dispatcher;

                // The task is posted rather than run, so the callback runs when the dispatcher
                // executes it, not during this call.
                mainDispatcher.post(task);
            }
        }

        counters.interstitialCompleteCount++;
    }
}
