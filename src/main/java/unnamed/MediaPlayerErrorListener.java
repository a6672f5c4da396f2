/*
 * Logs every MediaPlayer error with its two codes, and hands the error to the controller only
 * while the controller is active.
 */
package unnamed;

import android.media.MediaPlayer;

public final class MediaPlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final MediaPlaybackController player;
    
    public MediaPlayerErrorListener(MediaPlaybackController player) {
        this.player = player;
    }
    
    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, final int i, final int j) {
        Logger2.logError("MediaPlayer error: ".concat("error: " + i + " extra: " + j), null);
        final MediaPlaybackController player = this.player;
        if (player.isActive) {
            player.handleError();
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
