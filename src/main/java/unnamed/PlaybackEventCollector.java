/*
 * Receives player, analytics and load callbacks, builds a RenderState snapshot of when and where
 * each event happened, and dispatches it through a ListenerSet2 under an integer event flag. Call
 * setPlayer before any callback that builds a snapshot, because those paths require a non-null
 * player and cast it to ExoPlayerImpl. mediaPeriodQueue supplies the current period id, the
 * playing period id and the per-period timelines that decide which timeline, window and position a
 * snapshot uses. Position discontinuities and timeline changes refresh its current period. Every
 * snapshot sent is also stored in lastEventTimes under its flag.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public final class PlaybackEventCollector
    implements PlayerListener, AnalyticsListener2, LoadErrorListener {

  public final Clock clock;
  public final Window2 window;
  public final PeriodTracker periodTracker;
  public final MediaPeriodQueue mediaPeriodQueue;
  /**
   * Latest snapshot per event flag; a later event with the same flag replaces the stored one.
   */
  public final SparseArray<RenderState> lastEventTimes;
  public ListenerSet2 listeners;
  @Nullable public HandlerWrapper handler;
  @Nullable public Player2 player;
  public boolean isSeeking;

  public PlaybackEventCollector(Clock clock) {
    this.clock = Objects.requireNonNull(clock);
    // Without a looper on the calling thread the main looper is used, so the first listener set
    // always has one.
    Looper looper = Looper.myLooper();
    if (looper == null) {
      looper = Looper.getMainLooper();
    }
    listeners = new ListenerSet2(looper, clock, new MessageFormatter(27));
    window = new Window2();
    periodTracker = new PeriodTracker();
    mediaPeriodQueue = new MediaPeriodQueue(window);
    lastEventTimes = new SparseArray<>();
  }

  public final void setPlayer(ExoPlayerImpl player, Looper looper) {
    // The first call is always allowed; a later call is allowed only once the period queue is
    // empty.
    Assertions.checkState(this.player == null || mediaPeriodQueue.mediaPeriods.isEmpty());
    this.player = Objects.requireNonNull(player);
    handler = clock.createHandler(looper, null);
    ListenerSet2 previous = listeners;
    EventAction flushAction = new EventAction(12, this, player);
    Clock listenerClock = (Clock) previous.clock;
    // Replaces the listener set with one bound to the player's looper that keeps the registered
    // entries, clock and config, and adds a flush action built around this collector and the
    // player.
    listeners =
        new ListenerSet2(
            previous.listenerEntries, looper, listenerClock, flushAction, previous.config);
  }

  @Override
  public final void onRenderedFirstFrame() {}

  @Override
  public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    // Flag -1 lies outside the non-negative flags that every other callback here uses.
    sendEvent(getCurrentEventTime(), -1, new MessageFormatter(25));
  }

  @Override
  public final void onAudioSessionIdChanged(int audioSessionId) {
    // The audio-session, surface-size, skip-silence, volume and render-parameter callbacks stamp
    // events with the playing period instead of the current one.
    sendEvent(getPlayingEventTime(), 21, new MessageFormatter(25));
  }

  @Override
  public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    sendEvent(getCurrentEventTime(), 9, new MessageFormatter(25));
  }

  @Override
  public final void onPlayerError(PlaybackError error) {
    // An error that carries a period id is stamped with that period; any other error gets the
    // current event time.
    RenderState eventTime =
        error instanceof PeriodPlaybackError && ((PeriodPlaybackError) error).mediaPeriodId != null
            ? eventTimeForPeriod(((PeriodPlaybackError) error).mediaPeriodId)
            : getCurrentEventTime();
    sendEvent(eventTime, 10, new EventTask(24, eventTime, error));
  }

  @Override
  public final void onCueBundleChanged(CueBundle cues) {
    sendEvent(getCurrentEventTime(), 28, new MessageFormatter(25));
  }

  @Override
  public final void onDeviceDetailsChanged(DeviceDetails deviceInfo) {
    sendEvent(getCurrentEventTime(), 27, new MessageFormatter(25));
  }

  @Override
  public final void onPlaybackSettingsChanged(PlaybackSettings playbackParameters) {
    sendEvent(getCurrentEventTime(), 2, new MessageFormatter(25));
  }

  @Override
  public final void onCues(List cues) {
    RenderState eventTime = getCurrentEventTime();
    // Flag 27 is also used by onDeviceDetailsChanged, so both write to the same lastEventTimes
    // entry.
    sendEvent(eventTime, 27, new CuesEvent(eventTime, cues, 0));
  }

  @Override
  public final void onSurfaceSizeChanged(int width, int height) {
    sendEvent(getPlayingEventTime(), 24, new MessageFormatter(25));
  }

  @Override
  public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    sendEvent(getPlayingEventTime(), 23, new MessageFormatter(25));
  }

  @Override
  public final void onVolumeChanged(float volume) {
    sendEvent(getPlayingEventTime(), 22, new MessageFormatter(25));
  }

  @Override
  public final void onVideoSizeInfoChanged(VideoSizeInfo videoSize) {
    sendEvent(getCurrentEventTime(), 12, new MessageFormatter(25));
  }

  @Override
  public final void onIsPlayingChanged(boolean isPlaying) {
    sendEvent(getCurrentEventTime(), 7, new MessageFormatter(25));
  }

  @Override
  public final void onTimelineStateChanged(TimelineState timeline) {
    sendEvent(getCurrentEventTime(), 13, new MessageFormatter(25));
  }

  @Override
  public final void onTrackGroupsChanged(TrackGroupList trackGroups) {
    sendEvent(getCurrentEventTime(), 14, new MessageFormatter(25));
  }

  @Override
  public final void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId,
      LoadEventDetails loadEventInfo, MediaLoadDetails mediaLoadData) {
    // Load callbacks use eventTimeForWindow, because they arrive with a window index and an
    // optional period id of their own.
    RenderState eventTime = eventTimeForWindow(windowIndex, mediaPeriodId);
    sendEvent(eventTime, 1001, new MessageFormatter(25));
  }

  @Override
  public final void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId,
      LoadEventDetails loadEventInfo, MediaLoadDetails mediaLoadData, IOException exception,
      boolean wasCanceled) {
    RenderState eventTime = eventTimeForWindow(windowIndex, mediaPeriodId);
    sendEvent(
        eventTime,
        1003,
        new EventTask(eventTime, loadEventInfo, mediaLoadData, exception, wasCanceled, 27));
  }

  @Override
  public final void onRenderParamsChanged(RenderParams renderParams) {
    RenderState eventTime = getPlayingEventTime();
    sendEvent(eventTime,
        25,
        new RenderParamsEvent(eventTime, renderParams));
  }

  @Override
  public final void onMediaEntryTransition(MediaEntry mediaItem, int reason) {
    sendEvent(getCurrentEventTime(), 1, new MessageFormatter(25));
  }

  @Override
  public final void onLoadCanceled(int windowIndex,
      MediaPeriodId mediaPeriodId, LoadEventDetails loadEventInfo, MediaLoadDetails mediaLoadData) {
    RenderState eventTime = eventTimeForWindow(windowIndex, mediaPeriodId);
    sendEvent(eventTime, 1002, new MessageFormatter(25));
  }

  @Override
  public final void onDownstreamFormatChanged(int windowIndex, MediaPeriodId mediaPeriodId,
      MediaLoadDetails mediaLoadData) {
    RenderState eventTime = eventTimeForWindow(windowIndex, mediaPeriodId);
    sendEvent(eventTime, 1005, new MessageFormatter(25));
  }

  @Override
  public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    sendEvent(getCurrentEventTime(), 5, new MessageFormatter(25));
  }

  @Override
  public final void onPlaybackSuppressionReasonChanged(
      int playbackSuppressionReason) {
    sendEvent(getCurrentEventTime(), 6, new MessageFormatter(25));
  }

  @Override
  public final void onPositionDiscontinuity(
      PositionInfo oldPosition, PositionInfo newPosition, int reason) {
    // Reason 1 clears isSeeking before the current period is recomputed.
    if (reason == 1) {
      isSeeking = false;
    }

    Player2 player = this.player;
    Objects.requireNonNull(player);
    // The current period is recomputed before the snapshot is taken, so the event carries the
    // period after the discontinuity.
    mediaPeriodQueue.currentPeriod =
        MediaPeriodQueue.findCurrentPeriod(
            player,
            mediaPeriodQueue.mediaPeriods,
            mediaPeriodQueue.periodHint,
            mediaPeriodQueue.period);

    RenderState eventTime = getCurrentEventTime();
    sendEvent(
        eventTime,
        11,
        new PositionChangeEvent(reason, 0, eventTime, oldPosition, newPosition));
  }

  @Override
  public final void onRepeatModeChanged(int repeatMode) {
    sendEvent(getCurrentEventTime(), 8, new MessageFormatter(25));
  }

  @Override
  public final void onIsLoadingChanged(boolean isLoading) {
    sendEvent(getCurrentEventTime(), 3, new MessageFormatter(25));
  }

  @Override
  public final void onPlayerErrorChanged(PlaybackError error) {
    RenderState eventTime =
        error instanceof PeriodPlaybackError && ((PeriodPlaybackError) error).mediaPeriodId != null
            ? eventTimeForPeriod(((PeriodPlaybackError) error).mediaPeriodId)
            : getCurrentEventTime();
    sendEvent(eventTime, 10, new MessageFormatter(25));
  }

  @Override
  public final void onSelectionSettingsChanged(SelectionSettings playbackParameters) {
    sendEvent(getCurrentEventTime(), 19, new MessageFormatter(25));
  }

  @Override
  public final void onTimelineChanged(int reason) {
    Player2 player = this.player;
    Objects.requireNonNull(player);
    // The current period is found against the old queue state first; only then is the queue
    // updated with the player's new timeline, and the snapshot is taken last.
    mediaPeriodQueue.currentPeriod =
        MediaPeriodQueue.findCurrentPeriod(
            player,
            mediaPeriodQueue.mediaPeriods,
            mediaPeriodQueue.periodHint,
            mediaPeriodQueue.period);
    mediaPeriodQueue.onTimelineChanged(((ExoPlayerImpl) player).getCurrentTimeline());

    sendEvent(getCurrentEventTime(), 0, new MessageFormatter(25));
  }

  @Override
  public final void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId,
      LoadEventDetails loadEventInfo, MediaLoadDetails mediaLoadData, int retryCount) {
    RenderState eventTime = eventTimeForWindow(windowIndex, mediaPeriodId);
    sendEvent(eventTime, 1000, new MessageFormatter(25));
  }

  @Override
  public final void onUpstreamDiscarded(int windowIndex, MediaPeriodId mediaPeriodId,
      MediaLoadDetails mediaLoadData) {
    RenderState eventTime = eventTimeForWindow(windowIndex, mediaPeriodId);
    sendEvent(eventTime,
        1004,
        new EventAction(18, eventTime, mediaLoadData));
  }

  @Override
  public final void onStateInfoChanged(PlayerStateInfo state) {}

  public final RenderState getCurrentEventTime() {
    return eventTimeForPeriod(mediaPeriodQueue.currentPeriod);
  }

  /**
   * When the queue holds a timeline for the id, the window index comes from that period in its own
   * timeline. Otherwise the player's current window and timeline are used without a period id. The
   * timeline becomes Timeline.EMPTY when the index is out of range: window 3 of a 2-window
   * timeline gets EMPTY.
   */
  public final RenderState eventTimeForPeriod(@Nullable MediaPeriodId mediaPeriodId) {
    Objects.requireNonNull(player);
    Timeline timeline =
        mediaPeriodId == null ? null : (Timeline) mediaPeriodQueue.timelines.get(mediaPeriodId);
    if (mediaPeriodId != null && timeline != null) {
      return eventTimeFor(
          timeline, timeline.getPeriodByUid(mediaPeriodId.periodUid, window).windowIndex,
          mediaPeriodId);
    } else {
      int windowIndex = ((ExoPlayerImpl) player).getCurrentWindowIndex();
      Timeline timeline2 = ((ExoPlayerImpl) player).getCurrentTimeline();
      timeline2 = windowIndex < timeline2.getWindowCount() ? timeline2 : Timeline.EMPTY;
      return eventTimeFor(timeline2, windowIndex, /* mediaPeriodId= */ null);
    }
  }

  /**
   * Event position: for an ad period it is the player's current position only when the timeline,
   * window, ad group and ad index all match, otherwise 0. For content in the current timeline and
   * window it is the content position. Any other non-empty timeline gives the window's default
   * position converted from microseconds to milliseconds. The current-state fields always come
   * from the player.
   */
  public final RenderState eventTimeFor(
      Timeline t, int windowIndex, @Nullable MediaPeriodId mediaPeriodId) {
    if (t.isEmpty()) {
      // Ensure that we never provide a mediaPeriodId for a timeline with no periods.
      mediaPeriodId = null;
    }
    long realtimeMs = SystemClock.elapsedRealtime();
    ExoPlayerImpl exoPlayer = (ExoPlayerImpl) player;
    boolean isInTimeline =
        t.equals(exoPlayer.getCurrentTimeline()) && windowIndex == exoPlayer.getCurrentWindowIndex();
    long eventPositionMs = 0;
    if (mediaPeriodId != null && mediaPeriodId.isAd()) {
      boolean isCurrentAd =
          isInTimeline
              && exoPlayer.getCurrentAdGroupIndex() == mediaPeriodId.adGroupIndex
              && exoPlayer.getCurrentAdIndexInAdGroup() == mediaPeriodId.adIndexInAdGroup;
      if (isCurrentAd) {
        eventPositionMs = exoPlayer.getCurrentPosition();
      }
    } else {
      if (isInTimeline) {
        exoPlayer.checkThread();
        eventPositionMs =
            exoPlayer.contentPositionOf(exoPlayer.playbackInfo);
      } else if (!t.isEmpty()) {
        eventPositionMs = Util.usToMs(t.getWindow(windowIndex, periodTracker,
            0L)
            .defaultPositionUs);
      }
    }
    MediaPeriodId currentPeriod = mediaPeriodQueue.currentPeriod;
    Timeline currentTimeline = exoPlayer.getCurrentTimeline();
    int currentWindowIndex = exoPlayer.getCurrentWindowIndex();
    long currentPositionMs = exoPlayer.getCurrentPosition();
    exoPlayer.checkThread();
    long bufferedDurationMs = Util.usToMs(exoPlayer.playbackInfo.bufferedDurationUs);
    return new RenderState(
        realtimeMs,
        t,
        windowIndex,
        mediaPeriodId,
        eventPositionMs,

        currentTimeline,
        currentWindowIndex,
        currentPeriod,

        currentPositionMs,
        bufferedDurationMs);
  }

  /**
   * A period id that the queue knows delegates to eventTimeForPeriod, which ignores windowIndex.
   * An unknown id is paired with Timeline.EMPTY instead of a timeline the queue lacks. Without an
   * id, the player's timeline is used when windowIndex is in range.
   */
  public final RenderState eventTimeForWindow(int windowIndex, @Nullable MediaPeriodId mediaPeriodId) {
    Objects.requireNonNull(player);
    if (mediaPeriodId != null) {
      boolean isInWindow = mediaPeriodQueue.timelines.get(mediaPeriodId) != null;
      return isInWindow
          ? eventTimeForPeriod(mediaPeriodId)
          : eventTimeFor(Timeline.EMPTY, windowIndex,
              mediaPeriodId);
    } else {
      Timeline timeline = ((ExoPlayerImpl) player).getCurrentTimeline();
      timeline = windowIndex < timeline.getWindowCount() ? timeline : Timeline.EMPTY;
      return eventTimeFor(timeline, windowIndex, /* mediaPeriodId= */ null);
    }
  }

  public final RenderState getPlayingEventTime() {
    return eventTimeForPeriod(mediaPeriodQueue.playingPeriod);
  }

  /**
   * The snapshot is stored before the listener set is asked to dispatch.
   */
  public final void sendEvent(RenderState eventTime, int eventFlag, ListenerEvent eventInvoker) {
    lastEventTimes.put(eventFlag, eventTime);
    listeners.dispatch(eventFlag, eventInvoker);
  }
}
