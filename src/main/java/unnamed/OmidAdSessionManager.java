/*
 * Reports one Open Measurement ad session at a time. startAndLoadSession releases any previous
 * tracker, builds a session, its ad events and, for non-HTML ads, its media events, then wraps
 * them in a new OmidTracker held in omTracker and starts the session and signals that the ad
 * loaded. The notify methods forward playback events such as start, quartiles, pause, resume,
 * buffering, volume, player state and completion to that tracker's media events. Each of them only
 * logs when omTracker is null, and logs, rather than rethrows, exceptions raised inside its try
 * block.
 */
package unnamed;

import com.iab.omid.library.chartboost.Omid;
import com.iab.omid.library.chartboost.adsession.AdEvents;
import com.iab.omid.library.chartboost.adsession.AdSession;
import com.iab.omid.library.chartboost.adsession.AdSessionConfiguration;
import com.iab.omid.library.chartboost.adsession.AdSessionContext;
import com.iab.omid.library.chartboost.adsession.Partner;
import com.iab.omid.library.chartboost.adsession.media.MediaEvents;
import com.iab.omid.library.chartboost.adsession.media.PlayerState;
import com.iab.omid.library.chartboost.adsession.media.Position;
import com.iab.omid.library.chartboost.adsession.media.VastProperties;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class OmidAdSessionManager {

    public final OmidManager omidManager;
    public final OmidSessionFactory omidSessionFactory;
    /**
     * Tracker for the current session: null before the first startAndLoadSession and whenever the
     * latest one failed to build a session. Each notify method reads it once into a local and
     * works on that.
     */
    public OmidTracker omTracker;
    public OmidMediaTracker mediaEventsTracker;

    public OmidAdSessionManager(OmidManager omidManager, OmidSessionFactory omidSessionFactory) {
        this.omidManager = omidManager;
        this.omidSessionFactory = omidSessionFactory;
    }

    /**
     * getMediaEvents is passed a message naming the event. When it returns null, the SDK call is
     * skipped, and any exception from it or from the SDK is logged at level 2 rather than passed
     * on.
     */
    public final void notifyVolumeChanged(float volume) {
        OmidTracker omidTracker = this.omTracker;
        if (omidTracker != null) {
            try {
                MediaEvents mediaEvents = omidTracker.getMediaEvents("signalMediaVolumeChange volume: " + volume);
                if (mediaEvents != null) {
                    mediaEvents.volumeChange(volume);
                }
            } catch (Exception e) {
                OmidLogger.log(2, "Error", e);
            }
        } else {
            OmidLogger.debug("onImpressionNotifyVolumeChanged missing om tracker", null);
        }
    }

    /**
     * Clears the three quartile flags before signalling start, so a replayed video can report each
     * quartile again. The clearing happens outside the try, so it stands even if the start signal
     * throws.
     */
    public final void notifyVideoStarted(float duration, float volume) {
        OmidTracker omidTracker = this.omTracker;
        if (omidTracker != null) {
            omidTracker.firstQuartileSent = false;
            omidTracker.midpointSent = false;
            omidTracker.thirdQuartileSent = false;
            try {
                MediaEvents mediaEvents = omidTracker.getMediaEvents("signalMediaStart duration: " + duration + " and volume " + volume);
                if (mediaEvents != null) {
                    mediaEvents.start(duration, volume);
                }
            } catch (Exception e) {
                OmidLogger.log(2, "Error", e);
            }
        } else {
            OmidLogger.debug("onImpressionNotifyVideoStarted missing om tracker", null);
        }
    }

    /**
     * Sends each quartile signal at most once per start. The quartile is looked up in
     * VideoProgressWhenMappings.mapping through EnumOrdinalHelper.indexMapOf, and the result picks
     * the branch: 1 sends first quartile, 2 sends midpoint, 3 sends third quartile, and any other
     * value does nothing. With no tracker, it only logs.
     */
    public final void notifyVideoProgress(int videoProgressQuartile) {
        // 0 is the null value of the int-backed quartile enum
        if (videoProgressQuartile == 0) {
            // throw null raises a NullPointerException outside any try, so the caller receives it.
            throw null;
        }
        OmidTracker omidTracker = this.omTracker;
        if (omidTracker != null) {
            int i = VideoProgressWhenMappings.mapping[EnumOrdinalHelper.indexMapOf(videoProgressQuartile)];
            if (i == 1) {
                try {
                    if (!omidTracker.firstQuartileSent) {
                        OmidLogger.debug("Signal media first quartile", null);
                        MediaEvents mediaEvents = omidTracker.getMediaEvents("signalMediaFirstQuartile");
                        if (mediaEvents != null) {
                            mediaEvents.firstQuartile();
                        }
                        // The flag is set only after the SDK call returns, so if the call throws,
                        // the flag stays false and the next progress report for this quartile
                        // tries again. A null media events object still marks the quartile as
                        // sent.
                        omidTracker.firstQuartileSent = true;
                    }
                } catch (Exception e) {
                    OmidLogger.log(2, "Error", e);
                }
            } else if (i == 2) {
                try {
                    if (!omidTracker.midpointSent) {
                        OmidLogger.debug("Signal media midpoint", null);
                        MediaEvents mediaEvents2 = omidTracker.getMediaEvents("signalMediaMidpoint");
                        if (mediaEvents2 != null) {
                            mediaEvents2.midpoint();
                        }
                        omidTracker.midpointSent = true;
                    }
                } catch (Exception e2) {
                    OmidLogger.log(2, "Error", e2);
                }
            } else if (i == 3) {
                try {
                    if (!omidTracker.thirdQuartileSent) {
                        OmidLogger.debug("Signal media third quartile", null);
                        MediaEvents mediaEvents3 = omidTracker.getMediaEvents("signalMediaThirdQuartile");
                        if (mediaEvents3 != null) {
                            mediaEvents3.thirdQuartile();
                        }
                        omidTracker.thirdQuartileSent = true;
                    }
                } catch (Exception e3) {
                    OmidLogger.log(2, "Error", e3);
                }
            }
        } else {
            OmidLogger.debug("onImpressionNotifyVideoProgress missing om tracker", null);
        }
    }

    /**
     * playerState.name() runs inside the try, so a null state produces a NullPointerException that
     * is caught and logged, not thrown to the caller.
     */
    public final void notifyPlayerStateChanged(PlayerState playerState) {
        OmidTracker omidTracker = this.omTracker;
        if (omidTracker != null) {
            try {
                MediaEvents mediaEvents = omidTracker.getMediaEvents("signalMediaStateChange state: " + playerState.name());
                if (mediaEvents != null) {
                    mediaEvents.playerStateChange(playerState);
                }
            } catch (Exception e) {
                OmidLogger.log(2, "Error", e);
            }
        } else {
            OmidLogger.debug("onImpressionNotifyStateChanged missing om tracker", null);
        }
    }

    /**
     * true signals buffer start; false signals buffer finish.
     */
    public final void notifyVideoBuffering(boolean isStart) {
        OmidTracker omidTracker = this.omTracker;
        if (omidTracker != null) {
            if (isStart) {
                try {
                    MediaEvents mediaEvents = omidTracker.getMediaEvents("signalMediaBufferStart");
                    if (mediaEvents != null) {
                        mediaEvents.bufferStart();
                    }
                } catch (Exception e) {
                    OmidLogger.log(2, "Error", e);
                }
            } else {
                try {
                    MediaEvents mediaEvents2 = omidTracker.getMediaEvents("signalMediaBufferFinish");
                    if (mediaEvents2 != null) {
                        mediaEvents2.bufferFinish();
                    }
                } catch (Exception e2) {
                    OmidLogger.log(2, "Error", e2);
                }
            }
        } else {
            OmidLogger.debug("onImpressionNotifyVideoBuffer missing om tracker", null);
        }
    }

    public final void notifyVideoPaused() {
        OmidTracker omidTracker = this.omTracker;
        if (omidTracker != null) {
            try {
                MediaEvents mediaEvents = omidTracker.getMediaEvents("signalMediaPause");
                if (mediaEvents != null) {
                    mediaEvents.pause();
                }
            } catch (Exception e) {
                OmidLogger.log(2, "Error", e);
            }
        } else {
            OmidLogger.debug("onImpressionNotifyVideoPaused missing om tracker", null);
        }
    }

    /**
     * Replaces the current session with a new one and announces it. When num is positive, it
     * becomes the skip offset in the VAST properties. For native ads, list, the verifications from
     * the shared ad state and its OM flag go to buildVerificationResources. A tracker is installed
     * only when configuration, context, session and events are all built, and start and load are
     * signalled only when that tracker has OM enabled.
     */
    public final void startAndLoadSession(AdSessionType adSessionType, OmidAdView adView, Integer num, List list) {
        List emptyList;
        this.omidManager.ensureActivated();
        AdMediaConfig adMediaConfig;
        AtomicReference atomicReference = this.omidManager.adStateRef;
        OmidTracker omidTracker = this.omTracker;
        if (omidTracker != null) {
            // The old tracker is released and omTracker cleared before anything new is built, so
            // if building fails, omTracker stays null and later notify calls only log.
            omidTracker.release();
        }
        this.omTracker = null;
        Partner createPartner = OmidManager.createPartner();
        String omidJsScript = this.omidManager.getOmidJsScript();
        AdState adState = (AdState) atomicReference.get();
        // True only when the ad state, its media config and that config's omEnabled are all
        // present and true. This flag only feeds buildVerificationResources; the tracker's own
        // flag comes from omidManager.isOmEnabled().
        boolean omEnabled = adState != null && (adMediaConfig = adState.adMediaConfig) != null && adMediaConfig.omEnabled;
        AdState adState2 = (AdState) atomicReference.get();
        // If the state, the config or the verification list is missing, this falls back to
        // EmptyListHolder.EMPTY, so a list is always passed on.
        if (adState2 == null || (adMediaConfig = adState2.adMediaConfig) == null || (emptyList = adMediaConfig.verifications) == null) {
            emptyList = EmptyListHolder.EMPTY;
        }
        OmidSessionBundle omidSessionBundle = null;
        try {
            AdSessionConfiguration createConfiguration = OmidSessionFactory.createConfiguration(adSessionType);
            try {
                AdSessionContext adSessionContext;
                // HTML ads get a context on the ad view with the remaining arguments null; every
                // other type gets a native context built from the OMID script and the verification
                // resources.
                if (adSessionType == AdSessionType.HTML) {
                    try {
                        adSessionContext = AdSessionContext.createHtmlAdSessionContext(createPartner, adView, null, null);
                    } catch (IllegalArgumentException e) {
                        OmidLogger.log(1, "buildHtmlContext error", e);
                        adSessionContext = null;
                    }
                } else {
                    try {
                        adSessionContext = AdSessionContext.createNativeAdSessionContext(createPartner, omidJsScript,
                                OmidSessionFactory.buildVerificationResources(list, emptyList, omEnabled), null, null);
                    } catch (IllegalArgumentException e) {
                        OmidLogger.log(1, "buildNativeContext error", e);
                        adSessionContext = null;
                    }
                }
                AdSession createAdSession = AdSession.createAdSession(createConfiguration, adSessionContext);
                createAdSession.registerAdView(adView);
                AdEvents createAdEvents = AdEvents.createAdEvents(createAdSession);
                OmidSessionBundle omidSessionBundle2 = new OmidSessionBundle();
                omidSessionBundle2.session = createAdSession;
                omidSessionBundle2.events = createAdEvents;
                // HTML sessions get no media events object.
                omidSessionBundle2.mediaEvents = adSessionType == AdSessionType.HTML ? null : MediaEvents.createMediaEvents(createAdSession);
                omidSessionBundle = omidSessionBundle2;
            } catch (Exception e) {
                OmidLogger.log(2, "OMSDK create session exception", e);
            }
        } catch (Exception e2) {
            // Reached only when createConfiguration throws; failures after that point are caught
            // by the inner handler, which logs the same message.
            OmidLogger.log(2, "OMSDK create session exception", e2);
        }
        // The bundle is non-null only if every step above succeeded. The new tracker's OM flag is
        // read from omidManager.isOmEnabled(), not from the ad state flag computed earlier.
        if (omidSessionBundle != null) {
            OmidManager omidManager = this.omidManager;
            this.omTracker = new OmidTracker(omidSessionBundle, omidManager.isOmEnabled());
        }
        OmidTracker omidTracker2 = this.omTracker;
        if (omidTracker2 != null) {
            OmidSessionBundle omidSessionBundle3 = omidTracker2.bundle;
            boolean sessionOmEnabled = omidTracker2.omEnabled;
            // With OM disabled, neither the start signal nor the load signal is sent, and each
            // skip logs its own warning.
            if (!sessionOmEnabled) {
                OmidLogger.warn("OMSDK start session OM is disabled by the cb config!", null);
            } else {
                try {
                    AdSession adSession = omidSessionBundle3.session;
                    if (adSession != null) {
                        adSession.start();
                        OmidLogger.debug("Omid session started successfully! Version: " + Omid.getVersion(), null);
                    } else {
                        OmidLogger.debug("Omid start session is null!", null);
                    }
                } catch (Exception e3) {
                    OmidLogger.log(2, "Error", e3);
                }
            }
            if (!sessionOmEnabled) {
                OmidLogger.warn("OMSDK signal load OM is disabled by the cb config!", null);
            } else {
                try {
                    AdEvents adEvents = omidSessionBundle3.events;
                    if (adEvents != null) {
                        // A positive num marks the ad skippable and serves as the skip offset. For
                        // example, num 5 loads with skippable VAST properties at offset 5.0 and
                        // position STANDALONE, while null, 0 or a negative value sends loaded()
                        // with no properties.
                        boolean skippable = num != null && num.intValue() > 0;
                        if (skippable) {
                            adEvents.loaded(skippable
                                    ? VastProperties.createVastPropertiesForSkippableMedia(num != null
                                    ? num.intValue() : 0.0F, true, Position.STANDALONE)
                                    : VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE));
                        } else {
                            adEvents.loaded();
                        }
                        OmidLogger.debug("Signal om ad event loaded!", null);
                    } else {
                        OmidLogger.debug("Omid load event is null!", null);
                    }
                } catch (Exception e4) {
                    OmidLogger.log(2, "Error", e4);
                }
            }
        } else {
            OmidLogger.debug("startAndLoadSession missing tracker", null);
        }
    }

    public final void notifyVideoComplete() {
        OmidTracker omidTracker = this.omTracker;
        if (omidTracker != null) {
            try {
                MediaEvents mediaEvents = omidTracker.getMediaEvents("signalMediaComplete");
                if (mediaEvents != null) {
                    mediaEvents.complete();
                }
                // completed is set after the complete signal, and also when there are no media
                // events, but it stays unset if getMediaEvents or complete throws.
                omidTracker.completed = true;
            } catch (Exception e) {
                OmidLogger.log(2, "Error", e);
            }
        } else {
            OmidLogger.debug("onImpressionNotifyVideoComplete missing om tracker", null);
        }
    }

    public final void notifyVideoResumed() {
        OmidTracker omidTracker = this.omTracker;
        if (omidTracker != null) {
            try {
                MediaEvents mediaEvents = omidTracker.getMediaEvents("signalMediaResume");
                if (mediaEvents != null) {
                    mediaEvents.resume();
                }
            } catch (Exception e) {
                OmidLogger.log(2, "Error", e);
            }
        } else {
            OmidLogger.debug("onImpressionNotifyVideoResumed missing om tracker", null);
        }
    }
}
