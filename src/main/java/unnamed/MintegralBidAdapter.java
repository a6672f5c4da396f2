/*
 * Loads and shows a fullscreen ad in one of three ways, chosen by adFormat. Format 0 builds a
 * RenderingConfig from a protobuf Rendering message in the ad settings and drives a
 * FullScreenAdManager. Format 1 uses a Mintegral MBBidNewInterstitialHandler, and any other value
 * uses a Mintegral MBBidRewardVideoHandler. loadAd creates the object for the format and stores it
 * in adObject. show and destroy read adObject back and cast it by the same adFormat, so loadAd
 * must run before show on the same instance. Load and show outcomes go to the FullscreenAdCallback
 * that is passed in.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;

import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.RendererConfiguration;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.rendering.ad.fullscreen.FullScreenActivity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MintegralBidAdapter extends NetworkFullscreenAd {
    /**
     * Holds the object for the current format: a FullScreenAdManager for 0, an
     * MBBidNewInterstitialHandler for 1, an MBBidRewardVideoHandler otherwise. It is null before
     * loadAd and after destroy, and show reports a failure when it is null.
     */
    public Object adObject;
    /**
     * Fixed at construction. Every method switches on it, and any value other than 0 or 1 is
     * handled as rewarded video.
     */
    public final int adFormat;

    public MintegralBidAdapter(int adFormat) {
        this.adFormat = adFormat;
    }

    /**
     * Missing settings are reported at once through onAdLoadFailed. Otherwise the outcome arrives
     * later through the listeners attached here. adRewarded must be a FullscreenAdCallback in
     * every branch, because each branch casts it.
     */
    @Override
    public final void loadAd(ContextProvider contextProviderNullable, AdView adRewarded, AdResponseData adResponseData, AdSettings adSettingsNullable, NetworkAdUnit networkAdUnitNullable) {
        // This cast runs before the switch, so adResponseData must be a FullscreenAdResponseData
        // or null for every format, even though only format 0 touches it.
        FullscreenAdResponseData responseData = (FullscreenAdResponseData) adResponseData;
        switch (this.adFormat) {
            case 0:
                FullscreenAdCallback callback = (FullscreenAdCallback) adRewarded;
                // Despite the Nullable names, all five arguments are required on this path.
                // getClass() on a null receiver throws NullPointerException, so a missing argument
                // fails before any work is done.
                contextProviderNullable.getClass();
                callback.getClass();
                responseData.getClass();
                adSettingsNullable.getClass();
                networkAdUnitNullable.getClass();
                Context context = contextProviderNullable.getApplicationContext();
                context.getClass();
                // The settings' value parser turns loosely typed setting values into the Float and
                // Boolean values needed for viewability below.
                DecayFlingStrategy logger = (DecayFlingStrategy) adSettingsNullable.valueParser;
                // The Rendering protobuf must be stored under this key. A missing value or any
                // other type leaves renderingConfig null, and the load then fails with a
                // missing-parameter error.
                Object objJ = adSettingsNullable.getValue("rendering_configuration", null);
                RenderingConfig renderingConfig = null;
                if (objJ instanceof Rendering) {
                    // The threshold falls back to 0.5 when the setting is absent or toFloat
                    // returns null.
                    Float fU = logger.toFloat(adSettingsNullable.getValue("viewability_pixel_threshold", null));
                    float fFloatValue = fU != null ? fU.floatValue() : 0.5f;
                    Boolean bool = Boolean.FALSE;
                    // Both viewability flags default to false. false is passed as the getValue and
                    // toBoolean fallback, and a null result from toBoolean is also read as false.
                    Boolean boolT2 = logger.toBoolean(adSettingsNullable.getValue("viewability_ignore_window_focus", bool), bool);
                    boolean ignoreWindowFocus = boolT2 == null ? false : boolT2.booleanValue();
                    Boolean boolT3 = logger.toBoolean(adSettingsNullable.getValue("viewability_ignore_overlap", bool), bool);
                    boolean ignoreOverlap = boolT3 == null ? false : boolT3.booleanValue();
                    Rendering rendering = (Rendering) objJ;
                    ViewabilityConfig viewabilityConfig = new ViewabilityConfig(fFloatValue, ignoreWindowFocus, ignoreOverlap);
                    // One ArrangementType instance is shared by every view component mapped below,
                    // across all phases.
                    ArrangementType arrangementType = new ArrangementType(11);
                    // phases collects the PhaseConfigs other than the base phase, in sorted order.
                    // renderingParams receives a copy of the message's custom params.
                    LinkedList phases = new LinkedList();
                    HashMap renderingParams = new HashMap();
                    // Only portrait and landscape map to a fixed ScreenOrientation. System,
                    // invalid, unrecognized or missing orientation all give null. Invalid and
                    // unrecognized values log a warning, and any other unmapped value logs an
                    // error.
                    Rendering.Orientation orientation = rendering.getOrientation();
                    ScreenOrientation screenOrientation;
                    if (orientation != null) {
                        switch (orientation) {
                            case ORIENTATION_PORTRAIT:
                                screenOrientation = ScreenOrientation.Portrait;
                                break;
                            case ORIENTATION_LANDSCAPE:
                                screenOrientation = ScreenOrientation.Landscape;
                                break;
                            case ORIENTATION_SYSTEM:
                                screenOrientation = null;
                                break;
                            case ORIENTATION_INVALID:
                            case UNRECOGNIZED:
                                RenderingLogger.warn(new OrientationMessage(orientation, 0));
                                screenOrientation = null;
                                break;
                            default:
                                RenderingLogger.error(new OrientationMessage(orientation, 1));
                                screenOrientation = null;
                                break;
                        }
                    } else {
                        screenOrientation = null;
                    }
                    ImageSource bgImageSource = RenderingMapper.mapBackground(rendering.getBackground());
                    Map<String, String> customParamsMap = rendering.getCustomParamsMap();
                    // The message's custom params are copied into a plain mutable HashMap rather
                    // than kept as the protobuf map.
                    renderingParams.clear();
                    if (customParamsMap != null) {
                        renderingParams.putAll(customParamsMap);
                    }
                    // Full, partial and stream load map directly. Invalid, unrecognized or missing
                    // cache types leave parsedCacheMode null, and the FullLoad default is applied
                    // only after the phase loop.
                    Rendering.CacheType cacheType = rendering.getCacheType();
                    CacheMode cacheMode = CacheMode.FullLoad;
                    CacheMode parsedCacheMode;
                    if (cacheType != null) {
                        switch (cacheType) {
                            case CACHE_TYPE_FULL_LOAD:
                                parsedCacheMode = cacheMode;
                                break;
                            case CACHE_TYPE_PARTIAL_LOAD:
                                parsedCacheMode = CacheMode.PartialLoad;
                                break;
                            case CACHE_TYPE_STREAM_LOAD:
                                parsedCacheMode = CacheMode.StreamLoad;
                                break;
                            case CACHE_TYPE_INVALID:
                            case UNRECOGNIZED:
                                RenderingLogger.warn(new CacheTypeMessage(cacheType, 0));
                                parsedCacheMode = null;
                                break;
                            default:
                                RenderingLogger.error(new CacheTypeMessage(cacheType, 1));
                                parsedCacheMode = null;
                                break;
                        }
                    } else {
                        parsedCacheMode = null;
                    }
                    if (parsedCacheMode == null) {
                        parsedCacheMode = null;
                    }
                    // The protobuf phase list is copied into an ArrayList so it can be sorted.
                    // Sorting is skipped for zero or one phase, since the order cannot change.
                    ArrayList<Rendering.Phase> sortedPhases = new ArrayList<>(rendering.getPhasesList());
                    if (sortedPhases.size() > 1) {
                        CollectionUtils.sortWith(sortedPhases, new SequenceComparator(6));
                    }
                    // Stays null unless a phase has sequence -1. If several phases have it, the
                    // last one in sorted order wins, because each overwrites the previous one.
                    PhaseConfig basePhase = null;
                    for (Rendering.Phase phase : sortedPhases) {
                        PhaseConfig phaseConfig;
                        // Null entries and the protobuf default instance (an empty Phase) are
                        // skipped and produce no PhaseConfig.
                        if (phase != null && phase != Rendering.Phase.getDefaultInstance()) {
                            int sequence = phase.getSequence();
                            ArrayList aViews = new ArrayList();
                            ArrayList aViewsControls = new ArrayList();
                            ArrayList methods = new ArrayList();
                            HashMap events = new HashMap();
                            HashMap customParams = new HashMap();
                            EnumMap distances = new EnumMap(ViewOptions.class);
                            ArrayList states = new ArrayList();
                            // Each phase maps its own background and animations independently of
                            // the top-level background mapped above.
                            ImageSource phaseBackground = RenderingMapper.mapBackground(phase.getBackground());
                            distances.clear();
                            distances.putAll(RenderingMapper.mapAnimations(phase.getAnimationsList()));
                            states.clear();
                            // State groups are copied into a new list instead of being referenced
                            // from the protobuf message.
                            states.addAll(new ArrayList(phase.getStateGroupsList()));
                            Map<String, String> phaseParamsMap = phase.getCustomParamsMap();
                            customParams.clear();
                            if (phaseParamsMap != null) {
                                customParams.putAll(phaseParamsMap);
                            }
                            // A missing or unparsable background color falls back to -16777216,
                            // which is the ARGB int 0xFF000000 (opaque black).
                            Integer colorNumber = AndroidUtils.parseColor(phase.getBackgroundColor());
                            int backgroundColor = colorNumber != null ? colorNumber.intValue() : -16777216;
                            // Ads and controls are mapped one component at a time. A component the
                            // mapper returns null for is dropped rather than failing the phase.
                            for (Rendering.Phase.ViewComponent viewComponent : phase.getAdsList()) {
                                AdContext aViewType = RenderingMapper.mapViewComponent(viewComponent, arrangementType);
                                if (aViewType != null) {
                                    aViews.add(aViewType);
                                }
                            }
                            for (Rendering.Phase.ViewComponent viewComponent2 : phase.getControlsList()) {
                                AdContext aViewType2 = RenderingMapper.mapViewComponent(viewComponent2, arrangementType);
                                if (aViewType2 != null) {
                                    aViewsControls.add(aViewType2);
                                }
                            }
                            // An event becomes a ChunkLoadState only if it is a non-default
                            // message with a recognized name. An unmapped name logs an error, and
                            // a null or default event is skipped silently.
                            for (Rendering.Phase.Event event : phase.getEventsList()) {
                                ChunkLoadState eventConfig;
                                if (event != null && event != Rendering.Phase.Event.getDefaultInstance()) {
                                    Rendering.Phase.Event.EventName eventName = event.getName();
                                    EventType eventType;
                                    if (eventName == null) {
                                        eventType = null;
                                    } else {
                                        switch (eventName) {
                                            case EVENT_NAME_ON_IMPRESSION:
                                                eventType = EventType.OnImpression;
                                                break;
                                            case EVENT_NAME_ON_CLICK:
                                                eventType = EventType.OnClick;
                                                break;
                                            case EVENT_NAME_ON_PROGRESS:
                                                eventType = EventType.OnProgress;
                                                break;
                                            case EVENT_NAME_ON_NAVIGATE:
                                                eventType = EventType.OnNavigate;
                                                break;
                                            case EVENT_NAME_ON_MUTE:
                                                eventType = EventType.OnMute;
                                                break;
                                            case EVENT_NAME_ON_UNMUTE:
                                                eventType = EventType.OnUnMute;
                                                break;
                                            case EVENT_NAME_ON_PAUSE:
                                                eventType = EventType.OnPause;
                                                break;
                                            case EVENT_NAME_ON_RESUME:
                                                eventType = EventType.OnResume;
                                                break;
                                            case EVENT_NAME_ON_SKIP:
                                                eventType = EventType.OnSkip;
                                                break;
                                            case EVENT_NAME_ON_CLOSE:
                                                eventType = EventType.OnClose;
                                                break;
                                            case EVENT_NAME_ON_START:
                                                eventType = EventType.OnStart;
                                                break;
                                            case EVENT_NAME_ON_FIRST_QUARTILE:
                                                eventType = EventType.OnFirstQuartile;
                                                break;
                                            case EVENT_NAME_ON_MIDPOINT:
                                                eventType = EventType.OnMidpoint;
                                                break;
                                            case EVENT_NAME_ON_THIRD_QUARTILE:
                                                eventType = EventType.OnThirdQuartile;
                                                break;
                                            case EVENT_NAME_ON_COMPLETE:
                                                eventType = EventType.OnComplete;
                                                break;
                                            case EVENT_NAME_ON_USE_CUSTOM_CLOSE:
                                                eventType = EventType.OnUseCustomClose;
                                                break;
                                            case EVENT_NAME_ON_SCHEDULED:
                                                eventType = EventType.OnScheduled;
                                                break;
                                            case EVENT_NAME_ON_EXPAND:
                                                eventType = EventType.OnExpand;
                                                break;
                                            case EVENT_NAME_ON_COLLAPSE:
                                                eventType = EventType.OnCollapse;
                                                break;
                                            default:
                                                RenderingLogger.error(new EnumNameMessage(eventName, 6));
                                                eventType = null;
                                                break;
                                        }
                                    }
                                    if (eventType != null) {
                                        // Tasks follow the same rule: null, default-instance or
                                        // unmapped-name tasks are dropped, so an event can end up
                                        // with an empty task list.
                                        ArrayList tasks = new ArrayList();
                                        for (Rendering.Phase.Event.Task task : event.getTasksList()) {
                                            TaskConfig taskConfig;
                                            if (task != null && task != Rendering.Phase.Event.Task.getDefaultInstance()) {
                                                Rendering.Phase.Event.Task.TaskName taskName = task.getName();
                                                TaskType taskType;
                                                if (taskName == null) {
                                                    taskType = null;
                                                } else {
                                                    switch (taskName) {
                                                        case TASK_NAME_START:
                                                            taskType = TaskType.Start;
                                                            break;
                                                        case TASK_NAME_MUTE:
                                                            taskType = TaskType.Mute;
                                                            break;
                                                        case TASK_NAME_UNMUTE:
                                                            taskType = TaskType.UnMute;
                                                            break;
                                                        case TASK_NAME_TRACK:
                                                            taskType = TaskType.Track;
                                                            break;
                                                        case TASK_NAME_CLOSE:
                                                            taskType = TaskType.Close;
                                                            break;
                                                        case TASK_NAME_SKIP:
                                                            taskType = TaskType.Skip;
                                                            break;
                                                        case TASK_NAME_OPEN:
                                                            taskType = TaskType.Open;
                                                            break;
                                                        case TASK_NAME_SHOW:
                                                            taskType = TaskType.Show;
                                                            break;
                                                        case TASK_NAME_HIDE:
                                                            taskType = TaskType.Hide;
                                                            break;
                                                        case TASK_NAME_PROGRESS:
                                                            taskType = TaskType.Progress;
                                                            break;
                                                        case TASK_NAME_SCHEDULE:
                                                            taskType = TaskType.Schedule;
                                                            break;
                                                        case TASK_NAME_LOCK_VISIBILITY:
                                                            taskType = TaskType.LockVisibility;
                                                            break;
                                                        case TASK_NAME_UNLOCK_VISIBILITY:
                                                            taskType = TaskType.UnlockVisibility;
                                                            break;
                                                        case TASK_NAME_NOTIFY_OPEN:
                                                            taskType = TaskType.NotifyOpen;
                                                            break;
                                                        case TASK_NAME_SIMULATE_CLICK:
                                                            taskType = TaskType.SimulateClick;
                                                            break;
                                                        case TASK_NAME_PRIVACY_SHEET:
                                                            taskType = TaskType.OpenPrivacySheet;
                                                            break;
                                                        case TASK_NAME_REPEAT:
                                                            taskType = TaskType.Repeat;
                                                            break;
                                                        case TASK_NAME_TOGGLE_STATE_GROUPS:
                                                            taskType = TaskType.ToggleStateGroups;
                                                            break;
                                                        case TASK_NAME_EXPAND:
                                                            taskType = TaskType.Expand;
                                                            break;
                                                        case TASK_NAME_COLLAPSE:
                                                            taskType = TaskType.Collapse;
                                                            break;
                                                        default:
                                                            RenderingLogger.error(new EnumNameMessage(taskName, 4));
                                                            taskType = null;
                                                            break;
                                                    }
                                                }
                                                if (taskType != null) {
                                                    String target = task.getTarget();
                                                    // The task's state groups are converted to a plain
                                                    // list. Target and value are passed through
                                                    // unchanged.
                                                    taskConfig = new TaskConfig(taskType, target, task.getValue(), IterableUtils.toList(task.getStateGroupsList()));
                                                } else {
                                                    taskConfig = null;
                                                }
                                            } else {
                                                taskConfig = null;
                                            }
                                            if (taskConfig != null) {
                                                tasks.add(taskConfig);
                                            }
                                        }
                                        // The event's source string becomes the outer grouping key
                                        // in events below.
                                        String eventSource = event.getSource();
                                        eventConfig = new ChunkLoadState(eventType, eventSource, tasks);
                                    } else {
                                        eventConfig = null;
                                    }
                                } else {
                                    eventConfig = null;
                                }
                                // Events whose tasks were all dropped are not registered, so no
                                // empty handler lists are created.
                                if (eventConfig != null) {
                                    ArrayList eventTasks = (ArrayList) eventConfig.tasks;
                                    if (!eventTasks.isEmpty()) {
                                        // Tasks are grouped by event source, then by event type
                                        String source = (String) eventConfig.source;
                                        // events maps a source to an EnumMap from EventType to a
                                        // task list, and both levels are created on first use.
                                        // Tasks for a repeated source and type are appended in
                                        // order. For example, two OnClick events from source "cta"
                                        // with tasks [A] and [B] give events = {cta: {OnClick: [A,
                                        // B]}}.
                                        Map eventHandlers = (Map) events.get(source);
                                        if (eventHandlers == null) {
                                            eventHandlers = new EnumMap(EventType.class);
                                            events.put(source, eventHandlers);
                                        }
                                        EventType type = (EventType) eventConfig.type;
                                        List handlers = (List) eventHandlers.get(type);
                                        if (handlers == null) {
                                            handlers = new ArrayList();
                                            eventHandlers.put(type, handlers);
                                        }
                                        handlers.addAll(eventTasks);
                                    }
                                }
                            }
                            // A null method name makes requireNonNull throw NullPointerException.
                            // That aborts the whole load instead of skipping only this method.
                            for (Rendering.Phase.MethodComponent methodComponent : phase.getMethodsList()) {
                                String methodName = methodComponent.getName();
                                methods.add(new MethodConfig(Objects.requireNonNull(methodName)));
                            }
                            // The background color is always boxed as a non-null Integer here,
                            // because the black fallback was already applied.
                            phaseConfig = new PhaseConfig(sequence, phaseBackground, Integer.valueOf(backgroundColor), aViews, aViewsControls, methods, events, customParams, distances, states);
                        } else {
                            phaseConfig = null;
                        }
                        if (phaseConfig != null) {
                            // The phase with sequence -1 is kept apart from the ordered phases
                            if (phase.getSequence() == -1) {
                                basePhase = phaseConfig;
                            } else {
                                // All phases other than -1 keep the order produced by the sort.
                                phases.add(phaseConfig);
                            }
                        }
                    }
                    // FullLoad is used when the cache type was missing, invalid or unrecognized.
                    if (parsedCacheMode == null) {
                        int ignored = Defaults.noValue;
                    } else {
                        cacheMode = parsedCacheMode;
                    }
                    renderingConfig = new RenderingConfig(cacheMode, phases, viewabilityConfig, basePhase, screenOrientation, bgImageSource, renderingParams);
                }
                if (renderingConfig == null) {
                    // For format 0, the only failure reported before loading starts is a missing
                    // or non-Rendering rendering_configuration.
                    callback.onAdLoadFailed(AdErrors.missingParameter("rendering_configuration"));
                    return;
                }
                // The callback bridge is attached and the manager is stored in adObject before
                // loading starts, so destroy and show can reach the manager while the load is
                // still running.
                FullScreenAdManager fullScreenAdManager = new FullScreenAdManager(context, renderingConfig);
                fullScreenAdManager.adHolder = new FullScreenAdCallbackBridge(context, callback);
                this.adObject = fullScreenAdManager;
                // If tryStartLoading returns false, no load is started and this method reports
                // nothing to the callback.
                if (fullScreenAdManager.logger.tryStartLoading()) {
                    // The view listener is set before load() is called.
                    AdViewLoadListener viewListener = new AdViewLoadListener(fullScreenAdManager);
                    AdaptiveAdView adView = fullScreenAdManager.adLoader;
                    adView.setAdViewListener(viewListener);
                    adView.load();
                    return;
                }
                return;
            // Interstitial path. ad_unit_id and bid_token are required and checked in that order,
            // so if both are empty only ad_unit_id is reported. placement_id may be empty and is
            // passed on as it is.
            case 1:
                FullscreenAdCallback callback2 = (FullscreenAdCallback) adRewarded;
                String strL = adSettingsNullable.getString("ad_unit_id");
                String strL2 = adSettingsNullable.getString("bid_token");
                String strL3 = adSettingsNullable.getString("placement_id");
                if (TextUtils.isEmpty(strL)) {
                    callback2.onAdLoadFailed(AdErrors.missingParameter("ad_unit_id"));
                    return;
                }
                if (TextUtils.isEmpty(strL2)) {
                    callback2.onAdLoadFailed(AdErrors.missingParameter("bid_token"));
                    return;
                }
                // Unlike format 0, the context provider and settings are not checked with
                // getClass() first. They are dereferenced directly.
                Context applicationContext = contextProviderNullable.getApplicationContext();
                MBBidNewInterstitialHandler mBBidNewInterstitialHandler = new MBBidNewInterstitialHandler(applicationContext, strL3, strL);
                // The handler is stored before its listener is set and loadFromBid is called with
                // the bid token. This way destroy can detach the listener even while the bid is
                // still loading.
                this.adObject = mBBidNewInterstitialHandler;
                mBBidNewInterstitialHandler.setInterstitialVideoListener(new io.bidmachine.ads.networks.mintegral.b(callback2, 0));
                ((MBBidNewInterstitialHandler) this.adObject).loadFromBid(strL2);
                return;
            // Any adFormat other than 0 or 1 takes this rewarded-video path, with the same
            // parameter checks and ordering as the interstitial branch.
            default:
                FullscreenAdCallback callback3 = (FullscreenAdCallback) adRewarded;
                String strL4 = adSettingsNullable.getString("ad_unit_id");
                String strL5 = adSettingsNullable.getString("bid_token");
                String strL6 = adSettingsNullable.getString("placement_id");
                if (TextUtils.isEmpty(strL4)) {
                    callback3.onAdLoadFailed(AdErrors.missingParameter("ad_unit_id"));
                    return;
                }
                if (TextUtils.isEmpty(strL5)) {
                    callback3.onAdLoadFailed(AdErrors.missingParameter("bid_token"));
                    return;
                }
                Context applicationContext2 = contextProviderNullable.getApplicationContext();
                MBBidRewardVideoHandler mBBidRewardVideoHandler = new MBBidRewardVideoHandler(applicationContext2, strL6, strL4);
                // As with the interstitial, the handler is stored and its listener set before
                // loadFromBid is called with the bid token.
                this.adObject = mBBidRewardVideoHandler;
                mBBidRewardVideoHandler.setRewardVideoListener(new io.bidmachine.ads.networks.mintegral.b(callback3, 1));
                ((MBBidRewardVideoHandler) this.adObject).loadFromBid(strL5);
                return;
        }
    }

    /**
     * Releases the object for the current format. For format 0, both the state controller and the
     * view are destroyed, and adObject is always cleared. For the Mintegral formats, the listener
     * is set to null so no further events reach the callback through it, and adObject is cleared
     * only when it was set.
     */
    @Override
    public final void destroy() {
        switch (this.adFormat) {
            case 0:
                FullScreenAdManager fullScreenAdManager = (FullScreenAdManager) this.adObject;
                if (fullScreenAdManager != null) {
                    fullScreenAdManager.logger.destroy();
                    fullScreenAdManager.adLoader.destroy();
                }
                this.adObject = null;
                break;
            case 1:
                MBBidNewInterstitialHandler mBBidNewInterstitialHandler = (MBBidNewInterstitialHandler) this.adObject;
                if (mBBidNewInterstitialHandler != null) {
                    mBBidNewInterstitialHandler.setInterstitialVideoListener(null);
                    this.adObject = null;
                }
                break;
            default:
                MBBidRewardVideoHandler mBBidRewardVideoHandler = (MBBidRewardVideoHandler) this.adObject;
                if (mBBidRewardVideoHandler != null) {
                    mBBidRewardVideoHandler.setRewardVideoListener(null);
                    this.adObject = null;
                }
                break;
        }
    }

    /**
     * Needs an earlier loadAd on this instance. Most failures are reported directly through
     * onAdShowFailed. Format 0 launch failures are instead posted as a ShowFailedTask on the UI
     * executor.
     */
    @Override
    public final void show(ContextProvider contextProviderNullable, FullscreenAdCallback callback, RendererConfiguration rendererConfigurationNullable) {
        switch (this.adFormat) {
            case 0:
                // As in loadAd, getClass() makes both arguments required for format 0.
                contextProviderNullable.getClass();
                callback.getClass();
                FullScreenAdManager fullScreenAdManager = (FullScreenAdManager) this.adObject;
                // The checks run in order: missing object, not loaded, already finished. Each
                // reports one error and returns.
                if (fullScreenAdManager == null) {
                    callback.onAdShowFailed(AdErrors.internal("AdaptiveRendering fullscreen object is null"));
                    return;
                }
                AdStateController logger = fullScreenAdManager.logger;
                if (!logger.isLoaded()) {
                    callback.onAdShowFailed(AdErrors.internal("AdaptiveRendering fullscreen object not loaded"));
                    return;
                }
                if (logger.finished.get()) {
                    callback.onAdShowFailed(AdErrors.internal("AdaptiveRendering fullscreen object already is finished"));
                    return;
                }
                // The watermark is optional. A null renderer configuration or a null drawable
                // leaves the view unchanged.
                if (rendererConfigurationNullable != null) {
                    Context context = contextProviderNullable.getApplicationContext();
                    context.getClass();
                    Drawable watermarkDrawable = rendererConfigurationNullable.getWatermarkDrawable(context);
                    if (watermarkDrawable != null) {
                        fullScreenAdManager.adLoader.setWatermark(watermarkDrawable);
                    }
                }
                Context context2 = contextProviderNullable.getApplicationContext();
                context2.getClass();
                // isLoaded is read again after the watermark step. If it is now false, the failure
                // is posted through ShowFailedTask rather than sent to callback directly.
                if (logger.isLoaded()) {
                    try {
                        // The manager is published in the static FullScreenAdSession.current
                        // before the activity starts. If startActivity throws, the slot is reset
                        // to null so no stale manager stays there, and the failure is posted on
                        // the UI executor.
                        FullScreenAdSession.current = fullScreenAdManager;
                        context2.startActivity(AndroidUtils.activityIntent(context2, FullScreenActivity.class));
                        return;
                    } catch (Throwable th) {
                        FullScreenAdSession.current = null;
                        UiExecutor.execute(new ShowFailedTask(fullScreenAdManager, new AdaptiveError("Ad is null"), 0));
                        return;
                    }
                }
                UiExecutor.execute(new ShowFailedTask(fullScreenAdManager, new AdaptiveError("FullScreenAd not loaded"), 0));
                return;
            case 1:
                MBBidNewInterstitialHandler mBBidNewInterstitialHandler = (MBBidNewInterstitialHandler) this.adObject;
                // A null handler (loadAd never ran, or destroy was called) and a bid that is not
                // ready both give the same error. showFromBid is called only when isBidReady
                // returns true.
                if (mBBidNewInterstitialHandler != null && mBBidNewInterstitialHandler.isBidReady()) {
                    ((MBBidNewInterstitialHandler) this.adObject).showFromBid();
                    return;
                } else {
                    callback.onAdShowFailed(AdErrors.internal("Interstitial object is null or not loaded"));
                    return;
                }
            default:
                MBBidRewardVideoHandler mBBidRewardVideoHandler = (MBBidRewardVideoHandler) this.adObject;
                // Same gate as the interstitial branch: the rewarded handler is shown only when it
                // exists and isBidReady returns true.
                if (mBBidRewardVideoHandler != null && mBBidRewardVideoHandler.isBidReady()) {
                    ((MBBidRewardVideoHandler) this.adObject).showFromBid();
                    return;
                } else {
                    callback.onAdShowFailed(AdErrors.internal("Rewarded object is null or not loaded"));
                    return;
                }
        }
    }
}
