/*
 * A Runnable that holds one load event (dispatcher, listener, load info and media data) and, when
 * run, passes it to one of three static EventDispatcher methods chosen by eventType.
 */
package unnamed;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class LoadEventDispatchTask implements Runnable {

  public final MediaSourceEventListener.EventDispatcher dispatcher;
  public final MediaSourceEventListener listener;
  public final LoadEventInfo loadEventInfo;
  public final MediaLoadData mediaLoadData;
  /**
   * The selector is fixed at construction and read on every run.
   */
  public final int eventType;

  public LoadEventDispatchTask(
      MediaSourceEventListener.EventDispatcher dispatcher,
      MediaSourceEventListener listener,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData,
      int eventType) {
    this.eventType = eventType;
    this.dispatcher = dispatcher;
    this.listener = listener;
    this.loadEventInfo = loadEventInfo;
    this.mediaLoadData = mediaLoadData;
  }

  @Override
  public final void run() {
    // Only 0 and 1 have their own cases; every other value, including negatives, goes to a.
    switch (this.eventType) {
      case 0:
        MediaSourceEventListener.EventDispatcher.f(
            this.dispatcher,
            this.listener,
            this.loadEventInfo,
            this.mediaLoadData);
        break;
      case 1:
        MediaSourceEventListener.EventDispatcher.c(
            this.dispatcher,
            this.listener,
            this.loadEventInfo,
            this.mediaLoadData);
        break;
      default:
        MediaSourceEventListener.EventDispatcher.a(
            this.dispatcher,
            this.listener,
            this.loadEventInfo,
            this.mediaLoadData);
        break;
    }
  }
}
