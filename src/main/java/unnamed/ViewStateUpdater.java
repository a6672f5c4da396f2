/*
 * Posts message 2 to the playback engine's handler only while the engine is marked active;
 * otherwise the call does nothing.
 */
package unnamed;

public final class ViewStateUpdater {
    public final PlaybackEngine state;

    public ViewStateUpdater(PlaybackEngine state) {
        this.state = state;
    }

    public final void refreshIfNeeded() {
        PlaybackEngine state = this.state;
        if (state.active) {
            state.messageHandler.post(2);
        }
    }
}
