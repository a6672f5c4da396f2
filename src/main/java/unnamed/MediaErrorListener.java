/*
 * MediaPlayer error listener that reports the what and extra codes to one of three targets chosen
 * by kind. Every branch returns true, marking the error as handled, so the player does not also
 * call its completion listener.
 */
package unnamed;

import android.media.MediaPlayer;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;
    public final Object target;

    public MediaErrorListener(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        Object obj = this.target;
        switch (this.kind) {
            case 0: {
                ((io.bidmachine.iab.vast.activity.e) obj).p(BidMachineIabErrors.internalError("MediaPlayer - onError: what - " + what + ", extra - " + extra));
                return true;
            }
            case 1: {
                ((com.explorestack.iab.vast.activity.e) obj).o(ExplorestackIabErrors.internalError("MediaPlayer - onError: what - " + what + ", extra - " + extra));
                return true;
            }
            default: {
                // The default branch requires the target to be a VideoMediaController.
                MediaPlayerController controller = (VideoMediaController) obj;
                String message = StringBuilders.concatInts(what, extra, "MediaPlayer - onError (what - ", ", extra - ", ")");
                PlayerError error = new PlayerError(message);
                // A started controller handles the error itself. Before start, the error goes to
                // the playback listener only if playback has not completed and a listener holder
                // is set; otherwise it is dropped.
                if (controller.started) {
                    controller.handleError(error);
                } else if (!controller.completed.get()) {
                    PlaybackListenerHolder holder = controller.listenerHolder;
                    if (holder == null) {
                        return true;
                    }
                    holder.listener.onPlaybackError(error);
                }
                return true;
            }
        }
    }
}
