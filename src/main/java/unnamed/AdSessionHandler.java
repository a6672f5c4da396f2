/*
 * Abstract ad session that is itself an EventTracker. Every tracker method null-checks its
 * argument and forwards it to the wrapped delegate. The start methods store the ad unit and
 * listener, then queue work on the executor. reportEvent and reportFailure read those stored
 * fields to label tracked events and to build callbacks, which reportFailure and sendLoadRequest
 * post through the poster held by trackingContext. Calls that read the ad or listener therefore
 * expect a start method to have run first; before that, reportEvent labels events "Unknown" and
 * the callback tasks receive null.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

public abstract class AdSessionHandler implements EventTracker {

    public final SdkState sdkState;
    public final ImpressionViewController impressionViewController;
    /**
     * Holds the AdState that checkAccountDisabled reads; an empty reference counts as not
     * disabled.
     */
    public final AtomicReference adStateReference;
    public final ScheduledExecutorService executor;
    public final TrackingContext trackingContext;
    public final RequestSender requestSender;
    /**
     * Returns a Number that checkAccountDisabled compares against 21.
     */
    public final Function0 apiLevelProvider;
    public final EventTracker delegate;
    /**
     * Null until start or startWithScript assigns it; reportEvent, reportFailure and
     * sendLoadRequest read it.
     */
    public AdUnit ad;
    public AdEventListener listener;

    public AdSessionHandler(SdkState sdkState, ImpressionViewController impressionViewController, AtomicReference adStateReference, ScheduledExecutorService executor, TrackingContext trackingContext, RequestSender requestSender, LoadSettings loadSettings, EventTracker delegate, Function0 apiLevelProvider) {
        this.sdkState = sdkState;
        this.impressionViewController = impressionViewController;
        this.adStateReference = adStateReference;
        this.executor = executor;
        this.trackingContext = trackingContext;
        this.requestSender = requestSender;
        this.apiLevelProvider = apiLevelProvider;
        this.delegate = delegate;
    }

    @Override
    public final void send(AdEvent adEvent) {
        // getClass() serves as a null check: a null event throws NullPointerException before the
        // delegate is reached, and each forwarding method below does the same.
        adEvent.getClass();
        this.delegate.send(adEvent);
    }

    @Override
    public final AdEvent track(AdEvent adEvent) {
        adEvent.getClass();
        return this.delegate.track(adEvent);
    }

    @Override
    public final void clear(String str, String str2) {
        str.getClass();
        str2.getClass();
        this.delegate.clear(str, str2);
    }

    @Override
    public final AdEvent persist(AdEvent adEvent) {
        adEvent.getClass();
        return this.delegate.persist(adEvent);
    }

    @Override
    public final AdEvent record(AdEvent adEvent) {
        adEvent.getClass();
        return this.delegate.record(adEvent);
    }

    @Override
    public final TrackingConfig refresh(TrackingConfig config) {
        config.getClass();
        return this.delegate.refresh(config);
    }

    @Override
    public final TrackingExtras attach(TrackingExtras extras) {
        extras.getClass();
        return this.delegate.attach(extras);
    }

    /**
     * Labels the event with the ad type derived from the stored ad's class and with the ad's
     * location. A null str2 becomes "". An ad of any other subclass goes to
     * ErrorReporter.unreachable() and nothing is tracked.
     */
    public final void reportEvent(TrackingEventName eventName, String str, String str2) {
        String adTypeName;
        AdUnit currentAd = this.ad;
        if (currentAd != null) {
            if (currentAd instanceof InterstitialAdUnit) {
                adTypeName = InterstitialType.INSTANCE.name;
            } else if (currentAd instanceof RewardedAdUnit) {
                adTypeName = RewardedType.INSTANCE.name;
            } else if (currentAd instanceof BannerAdUnit) {
                adTypeName = BannerType.INSTANCE.name;
            } else {
                ErrorReporter.unreachable();
                return;
            }
        } else {
            adTypeName = "Unknown";
        }
        // Stays empty when there is no ad or the ad has no location.
        String str3 = "";
        if (currentAd != null) {
            String location = currentAd.getLocation();
            if (location != null) {
                str3 = location;
            }
        }
        SessionInfo sessionInfo = this.impressionViewController.sessionInfo;
        String str5 = str2 == null ? "" : str2;
        // Both branches build the same event except the last argument: 1 for INVALID_URL_ERROR and
        // 0 for every other name.
        AdEvent adEvent = eventName == ErrorEventName.INVALID_URL_ERROR ? new AdEvent(eventName, str, adTypeName, str3, sessionInfo, new TrackingExtras(str5, 251), 1) : new AdEvent(eventName, str, adTypeName, str3, sessionInfo, new TrackingExtras(str5, 251), 0);
        this.delegate.track(adEvent);
    }

    /**
     * Tracks a fixed "Invalid configuration" message for the given ad type and location. A null
     * location throws, but adType is not checked.
     */
    public final void reportInvalidConfiguration(TrackingEventName eventName, AdTypeInfo adType, String location) {
        location.getClass();
        AdEvent adEvent = new AdEvent(eventName, "Invalid configuration. Check logs for more details.", adType.name, location, this.impressionViewController.sessionInfo, 32, 0);
        this.delegate.track(adEvent);
    }

    /**
     * The listener must be non-null, while adUnit is not checked. Both fields are assigned before
     * the DispatchRunnable, which receives this handler, is queued.
     */
    public final void start(AdUnit adUnit, AdEventListener eventListener) {
        eventListener.getClass();
        this.ad = adUnit;
        this.listener = eventListener;
        this.executor.execute(new DispatchRunnable(this, 29));
    }

    public final void startWithScript(AdUnit adUnit, AdEventListener eventListener, String str) {
        str.getClass();
        eventListener.getClass();
        this.ad = adUnit;
        this.listener = eventListener;
        // The ad and listener stay stored even when this early return skips queuing the task.
        if (Validation.firstError(null) != null) {
            return;
        }
        this.executor.execute(new DispatchTask(adUnit, this, str, null, 28));
    }

    public final void reportFailure(ErrorKind error, String str) {
        reportEvent(ResultEventName.FINISH_FAILURE, error.getName(), str);
        // Map the error to the failure code handed to the listener
        int i = 2;
        // For example, NETWORK_FAILURE fails this test, then matches the next one and yields 3.
        // INTERNET_UNAVAILABLE and INTERNET_UNAVAILABLE_AT_CACHE give 2, NO_AD_FOUND gives 4,
        // SESSION_NOT_STARTED 5, INVALID_RESPONSE 6, the three asset errors 7, and any other error
        // 1.
        if (error != ViewError.INTERNET_UNAVAILABLE) {
            if (error != ViewError.TOO_MANY_CONNECTIONS && error != ViewError.NETWORK_FAILURE) {
                if (error == ViewError.NO_AD_FOUND) {
                    i = 4;
                } else if (error == ViewError.SESSION_NOT_STARTED) {
                    i = 5;
                } else if (error == ViewError.INVALID_RESPONSE) {
                    i = 6;
                } else {
                    if (error != ViewError.ASSETS_DOWNLOAD_FAILURE && error != ViewError.ASSET_PREFETCH_IN_PROGRESS && error != ViewError.ASSET_MISSING) {
                        i = error == ViewError.INTERNET_UNAVAILABLE_AT_CACHE ? 2 : 1;
                    } else {
                        i = 7;
                    }
                }
            } else {
                i = 3;
            }
        }
        FailureCallbackTask task = new FailureCallbackTask(this.ad, this.listener, str, new FailureInfo(i), this.trackingContext);
        TaskPoster poster = this.trackingContext.poster;
        // The cast requires the poster to be a UiTaskPoster; any other TaskPoster throws
        // ClassCastException.
        UiTaskPoster uiTaskPoster = (UiTaskPoster) poster;
        uiTaskPoster.post(task);
    }

    /**
     * Not final, so subclasses may replace it. It posts a LoadCallbackTask carrying the current
     * ad, listener and str.
     */
    public void sendLoadRequest(String str) {
        LoadCallbackTask task = new LoadCallbackTask(this.ad, this.listener, str);
        TaskPoster poster = this.trackingContext.poster;
        UiTaskPoster uiTaskPoster = (UiTaskPoster) poster;
        uiTaskPoster.post(task);
    }

    /**
     * Returns false only when the provider reports 21 or more, the AdState is absent or not
     * disabled, and str is non-empty. For example, a level of 19 returns true without reading the
     * state. The disabled case also logs a warning.
     */
    public final boolean checkAccountDisabled(String str) {
        str.getClass();
        if (((Number) this.apiLevelProvider.invoke()).intValue() >= 21) {
            AdState adState = (AdState) this.adStateReference.get();
            if (adState != null && adState.disabled) {
                Logger2.warn("Chartboost Integration Warning: your account has been disabled for this session. This app has no active publishing campaigns, please create a publishing campaign in the Chartboost dashboard and wait at least 30 minutes to re-enable. If you need assistance, please visit http://chartboo.st/publishing .", null);
                return true;
            }
            if (str.length() == 0) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * True only when sdkState has an error callback and that callback's target is non-null.
     */
    public final boolean hasActiveAccount() {
        ErrorCallback errorCallback = this.sdkState.errorCallback;
        return (errorCallback != null ? errorCallback.target : null) != null;
    }
}
