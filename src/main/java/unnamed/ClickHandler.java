/*
 * Drives an ad click from request to reporting. handleClickRequest picks the target URL, which is
 * the custom, default or retarget URL, and hands it to processClick once until the click state is
 * reset. processClick signals the Open Measurement tracker and asks the UrlOpener to open the URL.
 * It then invokes either a failure or a success callback object, built with this handler, on the
 * ad view. onClickSuccess and onClickFailure record outcomes through the presenter and its session
 * handler. sendClickEvent posts a click request to the tracking backend and includes the
 * retargetReinstall flag left by the last type-3 handleClickRequest.
 */
package unnamed;

import com.iab.omid.library.chartboost.adsession.media.InteractionType;
import com.iab.omid.library.chartboost.adsession.media.MediaEvents;

import java.net.URL;

import kotlin.Unit;

public final class ClickHandler implements AdListener, ClickActionListener {
    public final AdInfo adData;
    public final UrlOpener urlOpener;
    public final UrlBlacklist blacklist;
    public final TrackingSession trackingSession;
    public final ClickCallbacks callbacks;
    public final int clickType;
    public final ImpressionViewController adView;
    public final OmidAdSessionManager omTracker;
    public final ImpressionViewController presenter;

    public final AdState config;

    /**
     * Set from a non-null pending argument of handleClickRequest or processClick. onClickSuccess
     * only considers closing the ad view while this is true.
     */
    public boolean pendingClick;

    /**
     * Guards handleClickRequest so that only one click is processed until resetClickState clears
     * it.
     */
    public boolean clicked;

    /**
     * Stays null until handleClickRequest runs with type 3. sendClickEvent adds it as
     * retarget_reinstall only when it is non-null.
     */
    public Boolean retargetReinstall;

    public ClickHandler(AdInfo adData, UrlOpener urlOpener, UrlBlacklist blacklist, TrackingSession trackingSession, ClickCallbacks callbacks, int clickType, ImpressionViewController adView, OmidAdSessionManager omTracker, ImpressionViewController presenter) {
        super();
        // AdState is resolved from the service locator's config provider at construction. Every
        // later handleClickRequest reads allowCustomClickUrl from this same object.
        Object resolved = ((ConfigComponent) ServiceLocator.instance.registry.resolve()).configProvider().get();
        AdState state = (AdState) resolved;

        this.adData = adData;
        this.urlOpener = urlOpener;
        this.blacklist = blacklist;
        this.trackingSession = trackingSession;
        this.callbacks = callbacks;
        this.clickType = clickType;
        this.adView = adView;
        this.omTracker = omTracker;
        this.presenter = presenter;
        this.config = state;
    }

    @Override
    public final void logDebug(String msg) {
        this.callbacks.logDebug(msg);
    }

    @Override
    public final void logError(String msg) {
        this.callbacks.logError(msg);
    }

    @Override
    public final void onClickSuccess() {
        String placementId = this.adData.placementId;
        TrackingEventType result = TrackingEventType.SUCCESS;
        ImpressionViewController presenter = this.presenter;
        // Success is tracked with an empty message, while failures pass the error's name.
        presenter.trackEvent(result, "");
        AdSessionHandler handler = presenter.sessionHandler;
        if (handler != null) {
            EventBridge bridge = handler.bridge;
            SessionInfo session = handler.currentSession;
            RequestInfo request = handler.currentRequest;
            EventQueue queue = bridge.eventQueue;
            // The error argument is null here; onClickFailure passes a TrackingError to the same
            // constructor.
            ClickTrackingEvent event = new ClickTrackingEvent(session, request, placementId, null, bridge);
            ((DefaultEventQueue) queue).enqueue(event);
        }

        if (this.pendingClick) {
            int refCount = 0;
            ImpressionViewController view = this.adView;
            AdViewState viewState = view.viewState;
            if (viewState != null) {
                refCount = viewState.refCount;
            }

            // The container closes only when the view state's refCount is exactly 3 and the format
            // isn't EXCLUDED. A missing view state leaves refCount at 0, so nothing closes.
            if (refCount == 3 &&
                !DelayUtils.areEqual(view.format, AdFormat.EXCLUDED)) {
               view.container.close();
            }
        }

    }

    @Override
    public final void sendClickEvent(String getLocation, Float getPlaybackTime, Float getTotalDuration) {
        String id = this.adData.adId;
        String slot = this.adData.target;
        String cgn = this.adData.cgn;
        String creative = this.adData.creative;
        Boolean retargetReinstall = this.retargetReinstall;

        int clickType = this.clickType;

        RequestListener eventListener = new RequestListener();
        TrackingSession trackingSession = this.trackingSession;
        trackingSession.listener = eventListener;
        // The CLICK endpoint URL is split into a base URL and a path for TrackingRequest. Headers,
        // the response callback and the timer come from the same tracking session.
        URL clickUrl = ((UrlProvider) trackingSession.urlProvider).urlFor(Endpoint.CLICK);
        String baseUrl = StringResources.baseUrl(clickUrl);
        String path = clickUrl.getPath();
        RequestHeaders headers = ((HeadersProvider) trackingSession.headersProvider).headers();
        ResponseCallback callback = (ResponseCallback) trackingSession.responseCallback;
        RequestTimer timer = (RequestTimer) trackingSession.timer;
        RequestPriority eventType = RequestPriority.NORMAL;

        TrackingRequest request = new TrackingRequest(baseUrl, path, headers, eventType, trackingSession, callback, timer, 0);


        request.trackable = true;

        request.addParam("ad_id", id);
        request.addParam("to", slot);
        request.addParam("cgn", cgn);
        request.addParam("creative", creative);
        request.addParam("location", getLocation);
        // Type 4 adds creative again with an empty value and sends no timing. Every other type
        // sends both durations.
        if (clickType == 4) {
            request.addParam("creative", "");
        } else {
            // durations arrive in milliseconds and are sent in seconds
            request.addParam("total_time", getTotalDuration / 1000.0F);
            // For example, 15000 and 4500 are sent as total_time 15.0 and playback_time 4.5. A
            // null Float here throws NullPointerException when it is unboxed.
            request.addParam("playback_time", getPlaybackTime / 1000.0F);
            Logger2.debug("TotalDuration: " + getTotalDuration + " PlaybackTime: " + getPlaybackTime, null);
        }

        if (retargetReinstall != null) {
            request.addParam("retarget_reinstall", retargetReinstall);
        }

        ((RequestQueue) trackingSession.requestQueue).submit(request);
    }

    @Override
    public final void resetClickState() {
        this.clicked = false;
    }

    @Override
    public final boolean handleClickRequest(String url, int requestType, Boolean pending) {
        // A null pending keeps the previous pendingClick value.
        if (pending != null) {
            this.pendingClick = pending;
        }

        // Only request type 3 is handled. Any other type returns false and leaves clicked and
        // retargetReinstall untouched.
        if (requestType == 3) {
            boolean allowCustomUrl = this.config.allowCustomClickUrl;
            AdInfo adInfo = this.adData;
            // The ad's own clickUrl is used when custom URLs are disabled or the given URL is
            // blank.
            if (!allowCustomUrl || StringChecks.isBlank(url)) {
                url = adInfo.clickUrl;
            }

            String retargetUrl = adInfo.retargetUrl;
            UrlBlacklist blacklist = this.blacklist;
            // An accepted retarget URL overrides whichever URL was chosen above and flags the
            // click as a retarget reinstall for sendClickEvent.
            if (blacklist.accepts(retargetUrl)) {
                this.retargetReinstall = Boolean.TRUE;
                url = retargetUrl;
            } else {
                this.retargetReinstall = Boolean.FALSE;
            }

            // only the first click is processed until the state is reset
            if (!this.clicked) {
                this.clicked = true;
                this.processClick(url, this.pendingClick);
                // True means this call started processing. A repeat click before resetClickState
                // falls through to false, although retargetReinstall has already been updated.
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onClickFailure(String url, ClickError reason) {
        String placementId = this.adData.placementId;
        TrackingEventType status = TrackingEventType.FAILURE;
        String errMessage = reason.name();
        ImpressionViewController presenter = this.presenter;
        presenter.trackEvent(status, errMessage);
        AdSessionHandler handler = presenter.sessionHandler;
        if (handler != null) {
            String msg = StringConcatKt.concat("Click error: ", reason.name(), " url: ", url);
            // The failure is reported as INVALID_URL_ERROR whatever the reason, with the reason
            // and the URL in the message.
            handler.reportEvent(TrackingEventType.INVALID_URL_ERROR, msg, placementId);
            EventBridge bridge = handler.bridge;
            TrackingError trackingError;
            // The reason's ordinal goes through a lookup table. Its first two mapped cases give
            // codes 2 and 3, and every other reason gives code 1.
            switch(ClickErrorMappings.$SwitchMap$unnamed$ClickError[reason.ordinal()]) {
                case 1:
                    trackingError = new TrackingError(2, new Exception(msg));
                    break;
                case 2:
                    trackingError = new TrackingError(3, new Exception(msg));
                    break;
                default:
                    trackingError = new TrackingError(1, new Exception(msg));
            }

            TrackingError error = trackingError;
            SessionInfo session = handler.currentSession;
            RequestInfo request = handler.currentRequest;
            EventQueue queue = bridge.eventQueue;
            ClickTrackingEvent event = new ClickTrackingEvent(session, request, placementId, error, bridge);
            ((DefaultEventQueue) queue).enqueue(event);
        }

    }

    @Override
    public void onClickRequest(ClickAction action) {
        // Skips the URL selection and the clicked guard of handleClickRequest, and processes the
        // action's URL directly.
        this.processClick(action.url, action.pending);
    }

    @Override
    public void onClickOpen(ClickAction action) {
        String url = action.url;
        OpenMode openMode = this.adData.openMode;
        UrlOpener opener = this.urlOpener;
        ClickCallbacks callbacks = this.callbacks;
        // Passes false as the last argument, where processClick passes true. It ignores open's
        // result, so no success or failure callback runs.
        opener.open(url, openMode, callbacks, false);
    }

    @Override
    public void onClickTimeout(ClickAction action) {
        // A timeout is reported as LOAD_NOT_FINISHED through the same release-then-invoke sequence
        // that processClick uses on failure.
        ClickFailureCallback failure = new ClickFailureCallback(action.url, ClickError.LOAD_NOT_FINISHED, this);
        ImpressionViewController view = this.adView;
        AdViewState viewState = view.viewState;
        if (viewState != null) {
            viewState.release();
        }

        failure.invoke(view);
    }

    public final void processClick(String url, Boolean pendingClick) {
        Object handled = null;

        OmidTracker tracker = this.omTracker.omTracker;
        if (tracker != null) {
            // Measurement errors are logged and swallowed, so they never stop the URL from being
            // opened.
            try {
                MediaEvents mediaEvents = tracker.mediaEvents("signalUserInteractionClick");
                if (mediaEvents != null) {
                    mediaEvents.adUserInteraction(InteractionType.CLICK);
                }
            } catch (Exception ex) {
                Logger2.log(2, "Error", ex);
            }
        }

        if (tracker == null) {
            Logger2.debug("onImpressionNotifyClick missing om tracker", null);
        }

        if (pendingClick != null) {
            this.pendingClick = pendingClick;
        }

        OpenMode openMode = this.adData.openMode;
        UrlOpener opener = this.urlOpener;
        ClickCallbacks callbacks = this.callbacks;
        String target = url;
        // A null result from open means success. Any ClickError sends the click down the failure
        // path.
        ClickError error = opener.open(target, openMode, callbacks, true);
        ImpressionViewController view = this.adView;
        if (error != null) {
            ClickFailureCallback failure = new ClickFailureCallback(target, error, this);
            AdViewState viewState = view.viewState;
            if (viewState != null) {
                viewState.release();
            }

            failure.invoke(view);
            // Setting handled keeps the success branch below from also running, so exactly one
            // callback fires per click.
            handled = Unit.INSTANCE;
        }

        if (handled == null) {
            ClickSuccessCallback success = new ClickSuccessCallback(this, target);
            AdViewState viewState = view.viewState;
            if (viewState != null) {
                viewState.release();
            }

            success.invoke(view);
        }

    }
}
