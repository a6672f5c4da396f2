package unnamed;

import androidx.media3.common.Format;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/** Dispatches media source events to the registered listeners. */
public final class MediaSourceEventDispatcher {

  /** The window index reported with the events. */
  public final int windowIndex;

  /**
   * This is passed to every listener callback. Only dispatchDownstreamFormatChanged requires it to
   * be non-null.
   */
  public final MediaPeriodId eventListener;
  /**
   * Iteration sees a snapshot of the list, so listeners added or removed during a dispatch take
   * effect from the next event.
   */
  public final CopyOnWriteArrayList<HandlerAndListener> listeners;

  /**
   * The listener list is kept by reference, so later changes made through it are seen by later
   * dispatches.
   */
  public MediaSourceEventDispatcher(
      CopyOnWriteArrayList<HandlerAndListener> listeners,
      int windowIndex,
      MediaPeriodId eventListener) {
    this.listeners = listeners;
    this.windowIndex = windowIndex;
    this.eventListener = eventListener;
  }


  /**
   * Notifies the listeners that upstream data was discarded.
   *
   * @param mediaLoadData The data to be reported.
   */
  public void dispatchUpstreamDiscarded(MediaLoadData mediaLoadData) {
    // Each listener is reached through MediaUtil.postOrRun with its own handler. The lambda
    // captures the listener and data, so it does not depend on the loop's later state.
    for (HandlerAndListener handlerAndListener : listeners) {
      MediaSourceEventListener listener = handlerAndListener.listener;
      MediaUtil.postOrRun(
          handlerAndListener.handler,
          () -> listener.onUpstreamDiscarded(this.windowIndex, this.eventListener, mediaLoadData));
    }
  }

  /**
   * Notifies the listeners that a load has started.
   *
   * @param mediaStartTimeUs The start time of the media being loaded.
   * @param mediaEndTimeUs The end time of the media being loaded.
   */
  public void loadStarted(
      LoadEventInfo loadEventInfo,
      int dataType,
      int trackType,
      Format trackFormat,
      int trackSelectionReason,
      Object trackSelectionData,
      long mediaStartTimeUs,
      long mediaEndTimeUs) {
    // Both times pass through MediaUtil.usToMs before being stored. One MediaLoadData instance is
    // then shared by every listener.
    dispatchLoadStarted(
        loadEventInfo,
        new MediaLoadData(
            dataType,
            trackType,
            trackFormat,
            trackSelectionReason,
            trackSelectionData,
            MediaUtil.usToMs(mediaStartTimeUs),
            MediaUtil.usToMs(mediaEndTimeUs)));
  }

  /**
   * Notifies the listeners that a load has started.
   *
   * @param loadEventInfo The load event.
   * @param mediaLoadData The data being loaded.
   */
  public void dispatchLoadStarted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    // All listeners receive the same LoadEventInfo and MediaLoadData instances.
    for (HandlerAndListener handlerAndListener : listeners) {
      MediaSourceEventListener listener = handlerAndListener.listener;
      MediaUtil.postOrRun(
          handlerAndListener.handler,
          () -> listener.onLoadStarted(this.windowIndex, this.eventListener, loadEventInfo, mediaLoadData));
    }
  }

  /**
   * Notifies the listeners that a load has completed.
   *
   * @param mediaStartTimeUs The start time of the media being loaded.
   * @param mediaEndTimeUs The end time of the media being loaded.
   */
  public void loadCompleted(
      LoadEventInfo loadEventInfo,
      int dataType,
      int trackType,
      Format trackFormat,
      int trackSelectionReason,
      Object trackSelectionData,
      long mediaStartTimeUs,
      long mediaEndTimeUs) {
    // The load data is built exactly as in loadStarted, so the started and completed events for
    // one load carry matching times.
    dispatchLoadCompleted(
        loadEventInfo,
        new MediaLoadData(
            dataType,
            trackType,
            trackFormat,
            trackSelectionReason,
            trackSelectionData,
            MediaUtil.usToMs(mediaStartTimeUs),
            MediaUtil.usToMs(mediaEndTimeUs)));
  }


  /**
   * Notifies the listeners that a load has completed.
   */
  public void dispatchLoadCompleted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    for (HandlerAndListener handlerAndListener : listeners) {
      MediaSourceEventListener listener = handlerAndListener.listener;
      MediaUtil.postOrRun(
          handlerAndListener.handler,
          () ->
              listener.onLoadCompleted(
                  this.windowIndex,
                  this.eventListener,
                  loadEventInfo,
                  mediaLoadData));
    }
  }

  /**
   * Notifies the listeners that a load has failed.
   *
   * @param mediaStartTimeUs The start time of the media being loaded.
   * @param mediaEndTimeUs The end time of the media being loaded.
   * @param error The load error.
   * @param wasCanceled Whether the load was canceled as a result of the error.
   */
  public void loadError(
      LoadEventInfo loadEventInfo,
      int dataType,
      int trackType,
      Format trackFormat,
      int trackSelectionReason,
      Object trackSelectionData,
      long mediaStartTimeUs,
      long mediaEndTimeUs,
      IOException error,
      boolean wasCanceled) {
    // The error and wasCanceled are forwarded unchanged to every listener.
    dispatchLoadError(
        loadEventInfo,
        new MediaLoadData(
            dataType,
            trackType,
            trackFormat,
            trackSelectionReason,
            trackSelectionData,
            MediaUtil.usToMs(mediaStartTimeUs),
            MediaUtil.usToMs(mediaEndTimeUs)),
        error,
        wasCanceled);
  }

  /**
   * Notifies the listeners that a load has failed.
   *
   * @param loadEventInfo The load event.
   * @param mediaLoadData The data being loaded.
   * @param error The load error.
   * @param wasCanceled Whether the load was canceled as a result of the error.
   */
  public void dispatchLoadError(
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData,
      IOException error,
      boolean wasCanceled) {
    for (HandlerAndListener handlerAndListener : listeners) {
      MediaSourceEventListener listener = handlerAndListener.listener;
      MediaUtil.postOrRun(
          handlerAndListener.handler,
          () ->
              listener.onLoadError(
                  this.windowIndex,
                  this.eventListener,
                  loadEventInfo,
                  mediaLoadData,
                  error,
                  wasCanceled));
    }
  }

  /**
   * Notifies the listeners that a load has been canceled.
   *
   * @param mediaStartTimeUs The start time of the media being loaded.
   * @param mediaEndTimeUs The end time of the media being loaded.
   */
  public void loadCanceled(
      LoadEventInfo loadEventInfo,
      int dataType,
      int trackType,
      Format trackFormat,
      int trackSelectionReason,
      Object trackSelectionData,
      long mediaStartTimeUs,
      long mediaEndTimeUs) {
    dispatchLoadCanceled(
        loadEventInfo,
        new MediaLoadData(
            dataType,
            trackType,
            trackFormat,
            trackSelectionReason,
            trackSelectionData,
            MediaUtil.usToMs(mediaStartTimeUs),
            MediaUtil.usToMs(mediaEndTimeUs)));
  }

  /**
   * Notifies the listeners that a load has been canceled.
   *
   * @param loadEventInfo The load event.
   * @param mediaLoadData The data being loaded.
   */
  public void dispatchLoadCanceled(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    for (HandlerAndListener handlerAndListener : listeners) {
      MediaSourceEventListener listener = handlerAndListener.listener;
      MediaUtil.postOrRun(
          handlerAndListener.handler,
          () ->
              listener.onLoadCanceled(
                  this.windowIndex,
                  this.eventListener,
                  loadEventInfo,
                  mediaLoadData));
    }
  }

  /**
   * Notifies the listeners that the downstream format has changed.
   */
  public void dispatchDownstreamFormatChanged(MediaLoadData mediaLoadData) {
    MediaPeriodId mediaPeriodId = this.eventListener;
    // Fails fast when no media period is set.
    mediaPeriodId.getClass();
    // The null check runs before this loop, so a missing period notifies no listener at all.
    for (HandlerAndListener handlerAndListener : this.listeners) {
      MediaSourceEventListener listener = handlerAndListener.listener;
      MediaUtil.postOrRun(
          handlerAndListener.handler,
          () ->
              listener.onDownstreamFormatChanged(this.windowIndex, mediaPeriodId, mediaLoadData));
    }
  }
}
