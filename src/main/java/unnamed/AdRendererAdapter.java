/*
 * Turns network parameters into a banner view along one of two paths chosen by kind. Kind 0 reads
 * a Rendering message and viewability flags, maps orientation, cache type, phases, components,
 * events, tasks and methods into a RendererConfig, then builds and starts a RendererView; any
 * other kind checks the ad unit id and bid token and loads an MBBannerView from the bid. Both
 * paths store the view in adView, which applyWatermark and destroy read later, so those calls only
 * act after load has created a view. Load failures go to the callback's onAdLoadFailed rather than
 * being thrown.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;

import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.RendererConfiguration;
import io.bidmachine.protobuf.rendering.Rendering;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Kind is fixed at construction, so an instance always takes the same branch in every method;
 * adView is the only state that changes after construction.
 */
public final class AdRendererAdapter extends BaseBidMachineAdapter {
    /**
     * Holds a RendererView for kind 0 or an MBBannerView for any other kind; stays null until load
     * creates a view and is set back to null by destroy.
     */
    public ViewGroup adView;
    /**
     * 0 selects the rendering-configuration path; every other value selects the MBBannerView path
     * in load, destroy and applyWatermark.
     */
    public final int kind;

    public AdRendererAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Only kind 0 applies a watermark; for every other kind the call does nothing.
     */
    @Override
    public void applyWatermark(RendererConfiguration rendererConfiguration) {
        switch (kind) {
            case 0:
                RendererView rendererView = (RendererView) adView;
                // Returns quietly when load has not yet created a view, when destroy has cleared
                // it, or when no configuration is given.
                if (rendererView == null || rendererConfiguration == null) {
                    return;
                }
                Context context = rendererView.getContext();
                // The drawable is resolved with the view's own context; if the configuration
                // yields none, the view keeps whatever watermark it already had.
                Drawable watermarkDrawable = rendererConfiguration.getWatermarkDrawable(context);
                if (watermarkDrawable != null) {
                    rendererView.setWatermark(watermarkDrawable);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Both branches cast adCallback to BannerAdCallback, and the second branch also casts
     * adUnitParams to BannerUnitParams, so other types throw ClassCastException here.
     */
    @Override
    public final void load(ContextProvider contextProvider, AdCallback adCallback, AdUnitParams adUnitParams, NetworkParams networkParams, NetworkAdUnit networkAdUnit) {
        RendererConfig rendererConfig;
        switch (kind) {
            case 0: {
                AdCallback callback = (BannerAdCallback) adCallback;
                Context applicationContext = contextProvider.getApplicationContext();
                ValueParser valueParser = (ValueParser) networkParams.valueParser;
                // A missing key yields null, which fails the instanceof check below and ends in
                // onAdLoadFailed with the rendering_configuration error.
                Object renderingObj = networkParams.getObject("rendering_configuration", null);
                // Kept in a local so the default cache mode applied after the phase loop and the
                // visibility-source choice compare against the same constant.
                CacheMode fullLoad = CacheMode.FullLoad;
                if (renderingObj instanceof Rendering) {
                    // The threshold defaults to 0.5 when the key is absent or the parser returns
                    // null; any parsed value, for example 0.75, is used as is with no range check
                    // here.
                    Float pixelThreshold = valueParser.toFloat(networkParams.getObject("viewability_pixel_threshold", null));
                    float threshold = pixelThreshold != null ? pixelThreshold.floatValue() : 0.5f;
                    Boolean falseValue = Boolean.FALSE;
                    // Both flags pass FALSE as the missing-key default and as the parser fallback,
                    // and a null result also becomes false, so only a parsed true turns them on.
                    Boolean ignoreWindowFocusValue = valueParser.toBoolean(networkParams.getObject("viewability_ignore_window_focus", falseValue), falseValue);
                    boolean ignoreWindowFocus = ignoreWindowFocusValue != null ? ignoreWindowFocusValue.booleanValue() : false;
                    Boolean ignoreOverlapValue = valueParser.toBoolean(networkParams.getObject("viewability_ignore_overlap", falseValue), falseValue);
                    boolean ignoreOverlap = ignoreOverlapValue != null ? ignoreOverlapValue.booleanValue() : false;
                    Rendering rendering = (Rendering) renderingObj;
                    ViewabilityConfig viewabilityConfig = new ViewabilityConfig(threshold, ignoreWindowFocus, ignoreOverlap);
                    // One parent instance is created here and passed to every ad and control
                    // component of every phase.
                    ArrangementType parent = new ArrangementType(11);
                    LinkedList phases = new LinkedList<>();
                    HashMap customParams = new HashMap<>();
                    // Only explicit portrait or landscape produce a ScreenOrientation; system,
                    // invalid, unrecognized and missing values all leave it null, with a warning
                    // for invalid or unrecognized values and an error log for any other constant.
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
                                SdkLogger.warn(new OrientationLogMessage(orientation, 0));
                                screenOrientation = null;
                                break;
                            default:
                                SdkLogger.error(new OrientationLogMessage(orientation, 1));
                                screenOrientation = null;
                                break;
                        }
                    } else {
                        screenOrientation = null;
                    }
                    // The top-level background goes through the same mapper that is used for each
                    // phase's background.
                    BackgroundSpec background = RenderingMapper.toBackground(rendering.getBackground());
                    Map<String, String> customParamsMap = rendering.getCustomParamsMap();
                    // Custom parameters are copied into the adapter's own HashMap; a null map from
                    // the message leaves it empty.
                    customParams.clear();
                    if (customParamsMap != null) {
                        customParams.putAll(customParamsMap);
                    }
                    // Missing, invalid or unrecognized cache types end up null here and are
                    // replaced by FullLoad after the phases are built; invalid and unrecognized
                    // values log a warning, and any other unmapped constant logs an error.
                    Rendering.CacheType cacheType = rendering.getCacheType();
                    CacheMode cacheMode;
                    if (cacheType != null) {
                        switch (cacheType) {
                            case CACHE_TYPE_FULL_LOAD:
                                cacheMode = fullLoad;
                                break;
                            case CACHE_TYPE_PARTIAL_LOAD:
                                cacheMode = CacheMode.PartialLoad;
                                break;
                            case CACHE_TYPE_STREAM_LOAD:
                                cacheMode = CacheMode.StreamLoad;
                                break;
                            case CACHE_TYPE_INVALID:
                            case UNRECOGNIZED:
                                SdkLogger.warn(new CacheTypeLogMessage(cacheType, 0));
                                cacheMode = null;
                                break;
                            default:
                                SdkLogger.error(new CacheTypeLogMessage(cacheType, 1));
                                cacheMode = null;
                                break;
                        }
                    } else {
                        cacheMode = null;
                    }
                    if (cacheMode == null) {
                        cacheMode = null;
                    }
                    // Phases are copied into a mutable list and ordered with PhaseComparator
                    // before mapping, so the phases list given to RendererConfig keeps that order;
                    // sorting is skipped for zero or one phase.
                    List<Rendering.Phase> phasesList = rendering.getPhasesList();
                    Collection collection = (Collection) phasesList;
                    ArrayList sortedPhases = new ArrayList<>(collection);
                    if (sortedPhases.size() > 1) {
                        CollectionsHelper.sortInPlace(sortedPhases, new PhaseComparator(6));
                    }
                    Iterator it = sortedPhases.iterator();
                    // A phase with sequence -1 is never added to the list: the last such phase in
                    // sorted order becomes the unsequenced phase, so with two of them the second
                    // overwrites the first, and with none it stays null.
                    PhaseConfig unsequencedPhase = null;
                    while (it.hasNext()) {
                        Rendering.Phase phase = (Rendering.Phase) it.next();
                        PhaseConfig phaseConfig;
                        // Null phases and the protobuf default instance produce no PhaseConfig and
                        // are skipped.
                        if (phase != null && phase != Rendering.Phase.getDefaultInstance()) {
                            int sequence = phase.getSequence();
                            ArrayList ads = new ArrayList<>();
                            ArrayList controls = new ArrayList<>();
                            ArrayList methods = new ArrayList<>();
                            // Maps each event source to a per-EventType map of task lists; the
                            // event loop below fills it.
                            HashMap eventsBySource = new HashMap<>();
                            HashMap phaseCustomParams = new HashMap<>();
                            // Animations are keyed by ViewOptions; the mapper's result is copied
                            // through a LinkedHashMap into this EnumMap, which iterates keys in
                            // enum declaration order rather than insertion order.
                            EnumMap animations = new EnumMap<>(ViewOptions.class);
                            ArrayList stateGroups = new ArrayList<>();
                            BackgroundSpec phaseBackground = RenderingMapper.toBackground(phase.getBackground());
                            List<Rendering.AdaptiveAnimation> animationsList = phase.getAnimationsList();
                            HashMap animationsMap = RenderingMapper.toAnimationsMap(animationsList);
                            LinkedHashMap animationsCopy = new LinkedHashMap<>(animationsMap);
                            animations.clear();
                            animations.putAll(animationsCopy);
                            // State group names are copied into their own ArrayList before being
                            // placed in the phase config.
                            StringList stateGroupsList = phase.getStateGroupsList();
                            ArrayList stateGroupsCopy = new ArrayList<>(stateGroupsList);
                            stateGroups.clear();
                            stateGroups.addAll(stateGroupsCopy);
                            Map<String, String> phaseCustomParamsMap = phase.getCustomParamsMap();
                            phaseCustomParams.clear();
                            if (phaseCustomParamsMap != null) {
                                phaseCustomParams.putAll(phaseCustomParamsMap);
                            }
                            Integer color = ColorParser.parseColor(phase.getBackgroundColor());
                            // Falls back to opaque black
                            int backgroundColor = color != null ? color : -16777216;
                            List<Rendering.Phase.ViewComponent> adsList = phase.getAdsList();
                            // Components the mapper cannot convert come back null and are dropped,
                            // so ads may be shorter than the message's list or empty.
                            for (Rendering.Phase.ViewComponent adComponent : adsList) {
                                AdContext component = RenderingMapper.toComponent(adComponent, parent);
                                if (component != null) {
                                    ads.add(component);
                                }
                            }
                            List<Rendering.Phase.ViewComponent> controlsList = phase.getControlsList();
                            // Controls follow the same rule as ads: components that do not map are
                            // skipped.
                            for (Rendering.Phase.ViewComponent controlComponent : controlsList) {
                                AdContext component = RenderingMapper.toComponent(controlComponent, parent);
                                if (component != null) {
                                    controls.add(component);
                                }
                            }
                            List<Rendering.Phase.Event> eventsList = phase.getEventsList();
                            for (Rendering.Phase.Event event : eventsList) {
                                ChunkLoadState chunkLoadState;
                                // An event is kept only if it is non-null, not the default
                                // instance, and its name maps to an EventType; an unmapped name is
                                // error-logged and the event is dropped along with its tasks.
                                if (event != null && event != Rendering.Phase.Event.getDefaultInstance()) {
                                    Rendering.Phase.Event.EventName name = event.getName();
                                    EventType eventType;
                                    if (name == null) {
                                        eventType = null;
                                    } else {
                                        switch (name) {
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
                                                SdkLogger.error(new EnumLogMessage(name, 6));
                                                eventType = null;
                                                break;
                                        }
                                    }
                                    if (eventType != null) {
                                        List<Rendering.Phase.Event.Task> tasksList = event.getTasksList();
                                        ArrayList taskItems = new ArrayList<>();
                                        for (Rendering.Phase.Event.Task task : tasksList) {
                                            TaskItem taskItem;
                                            // Tasks use the same filter: null, default-instance
                                            // and unmapped names produce no TaskItem, so an event
                                            // keeps only its recognized tasks, in message order.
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
                                                            SdkLogger.error(new EnumLogMessage(taskName, 4));
                                                            taskType = null;
                                                            break;
                                                    }
                                                }
                                                if (taskType != null) {
                                                    // Target and value are passed on as the message
                                                    // returns them; the task's state groups are
                                                    // converted with ListUtils.toList.
                                                    String target = task.getTarget();
                                                    String value = task.getValue();
                                                    StringList taskStateGroups = task.getStateGroupsList();
                                                    List taskStateGroupNames = ListUtils.toList(taskStateGroups);
                                                    taskItem = new TaskItem(taskType, target, value, taskStateGroupNames);
                                                } else {
                                                    taskItem = null;
                                                }
                                            } else {
                                                taskItem = null;
                                            }
                                            if (taskItem != null) {
                                                taskItems.add(taskItem);
                                            }
                                        }
                                        String source = event.getSource();
                                        chunkLoadState = new ChunkLoadState(eventType, source, taskItems);
                                    } else {
                                        chunkLoadState = null;
                                    }
                                } else {
                                    chunkLoadState = null;
                                }
                                if (chunkLoadState != null) {
                                    ArrayList tasks = (ArrayList) chunkLoadState.tasks;
                                    // Events whose tasks were all filtered out, or that had none,
                                    // are not recorded, so their source may never appear in the
                                    // map.
                                    if (!tasks.isEmpty()) {
                                        String source = (String) chunkLoadState.source;
                                        // The per-source map and the per-type list are created on
                                        // first use; repeated events with the same source and type
                                        // are merged by appending, so two OnClick events from one
                                        // source with 1 and 2 tasks give a single list of 3 tasks
                                        // in event order.
                                        Map eventsByType = (Map) eventsBySource.get(source);
                                        if (eventsByType == null) {
                                            eventsByType = new EnumMap<>(EventType.class);
                                            eventsBySource.put(source, eventsByType);
                                        }
                                        EventType type = (EventType) chunkLoadState.type;
                                        List typeTasks = (List) eventsByType.get(type);
                                        if (typeTasks == null) {
                                            typeTasks = new ArrayList<>();
                                            eventsByType.put(type, typeTasks);
                                        }
                                        typeTasks.addAll(tasks);
                                    }
                                }
                            }
                            // Every method component becomes a MethodCall; a null name throws
                            // NullPointerException out of load instead of being skipped.
                            List<Rendering.Phase.MethodComponent> methodsList = phase.getMethodsList();
                            for (Rendering.Phase.MethodComponent methodComponent : methodsList) {
                                String methodName = methodComponent.getName();
                                methods.add(new MethodCall(Objects.requireNonNull(methodName)));
                            }
                            // The parsed or fallback color is boxed here, so PhaseConfig always
                            // receives a non-null color.
                            Integer phaseColor = backgroundColor;
                            phaseConfig = new PhaseConfig(sequence, phaseBackground, phaseColor, ads, controls, methods, eventsBySource, phaseCustomParams, animations, stateGroups);
                        } else {
                            phaseConfig = null;
                        }
                        if (phaseConfig != null) {
                            // Uses the phase's own sequence, the same value already stored in its
                            // PhaseConfig.
                            if (phase.getSequence() == -1) {
                                unsequencedPhase = phaseConfig;
                            } else {
                                phases.add(phaseConfig);
                            }
                        }
                    }
                    // Applies the FullLoad default for missing, invalid or unrecognized cache
                    // types.
                    if (cacheMode == null) {
                        int defaultsMarker = SdkDefaults.marker;
                        cacheMode = fullLoad;
                    }
                    // At this point cache mode is never null, while orientation and the
                    // unsequenced phase may still be null.
                    rendererConfig = new RendererConfig(cacheMode, phases, viewabilityConfig, unsequencedPhase, screenOrientation, background, customParams);
                } else {
                    rendererConfig = null;
                }
                // The error is keyed by the parameter name, in the same way as the checks in the
                // other branch.
                if (rendererConfig == null) {
                    callback.onAdLoadFailed(ErrorFactory.error("rendering_configuration"));
                } else if (rendererConfig != null) {
                    // FullLoad selects the BidMachine visibility source and every other cache mode
                    // selects All; for example CACHE_TYPE_STREAM_LOAD maps to StreamLoad and so to
                    // All, while a missing cache type defaults to FullLoad and so to BidMachine.
                    callback.setVisibilitySource(rendererConfig.cacheMode == fullLoad ? VisibilitySource.BidMachine : VisibilitySource.All);
                    // The view uses the application context, its listener forwards view events to
                    // the callback, and adView is set before start, so destroy and applyWatermark
                    // can reach the view from then on.
                    RendererView rendererView = new RendererView(applicationContext, rendererConfig);
                    rendererView.setAdViewListener(new CallbackForwarder(callback, 9));
                    this.adView = rendererView;
                    rendererView.start();
                } else {
                    IllegalStateHelper.fail("Required value was null.");
                }
                return;
            }
            default: {
                // Both casts require the caller to pass a banner callback and banner unit params.
                BannerAdCallback callback = (BannerAdCallback) adCallback;
                BannerUnitParams bannerParams = (BannerUnitParams) adUnitParams;
                // Placement id is read but not checked, so an absent or empty value is still
                // passed to init.
                String adUnitId = networkParams.getString("ad_unit_id");
                String bidToken = networkParams.getString("bid_token");
                String placementId = networkParams.getString("placement_id");
                // Each missing or empty required value fails the load before any view is created,
                // so adView keeps its previous value.
                if (TextUtils.isEmpty(adUnitId)) {
                    callback.onAdLoadFailed(ErrorFactory.error("ad_unit_id"));
                    return;
                }
                if (TextUtils.isEmpty(bidToken)) {
                    callback.onAdLoadFailed(ErrorFactory.error("bid_token"));
                    return;
                }
                Context applicationContext = contextProvider.getApplicationContext();
                // The view is stored in adView right away, so destroy can release it even if
                // loading never completes.
                MBBannerView bannerView = new MBBannerView(applicationContext);
                this.adView = bannerView;
                // Any size other than 300x250 and 320x50 falls through to the last BannerSize.
                BannerAdSize size = bannerParams.getSizeConfig().getSize();
                // Maps the requested banner size to the Mintegral banner size type
                bannerView.init(size == BannerAdSize.Size_300x250 ? new BannerSize(2, 0, 0) : size == BannerAdSize.Size_320x50 ? new BannerSize(4, 0, 0) : new BannerSize(3, 0, 0), placementId, adUnitId);
                ((MBBannerView) this.adView).setAllowShowCloseBtn(false);
                ((MBBannerView) this.adView).setRefreshTime(0);
                // The close button and refresh time are set before the listener is attached, the
                // listener gets both the view and the callback, and loadFromBid runs only after
                // the listener is in place.
                MBBannerView listenedView = (MBBannerView) this.adView;
                listenedView.setBannerAdListener(new io.bidmachine.ads.networks.mintegral.a(listenedView, callback));
                ((MBBannerView) this.adView).loadFromBid(bidToken);
                return;
            }
        }
    }

    /**
     * Calling it twice does no harm: the second call finds adView null and at most clears it
     * again.
     */
    @Override
    public final void destroy() {
        switch (kind) {
            case 0:
                // Kind 0 always clears adView, even when no view was ever loaded.
                RendererView rendererView = (RendererView) adView;
                if (rendererView != null) {
                    rendererView.destroy();
                }
                this.adView = null;
                return;
            default:
                // Other kinds release the banner and clear adView only when a view exists;
                // otherwise adView is already null.
                MBBannerView mBBannerView = (MBBannerView) adView;
                if (mBBannerView != null) {
                    mBBannerView.release();
                    adView = null;
                    return;
                }
                return;
        }
    }

}
