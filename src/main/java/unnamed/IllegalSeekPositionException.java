package unnamed;

import androidx.media3.common.Timeline;

public final class IllegalSeekPositionException extends IllegalStateException {

  /** The illegal timeline. */
  public final Timeline timeline;
  /** The illegal window index. */
  public final int windowIndex;
  /** The illegal window position, in milliseconds. */
  public final long positionMs;

  public IllegalSeekPositionException(Timeline timeline) {
    this.timeline = timeline;
    // Index and position are left unset.
    this.windowIndex = -1;
    // This is Long.MIN_VALUE + 1. Together with a windowIndex of -1, it means neither field holds
    // a real seek target.
    this.positionMs = -9223372036854775807L;
  }

}
