/*
 * Picks the video player type from the current ad state's player settings. It falls back to
 * EXO_PLAYER when the state reference is cleared, the settings are null or no type is set, and it
 * logs the chosen type either way.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class VideoPlayerTypeProvider extends LambdaBase implements Function0 {
    public final PlayerConfigSource playerHolder;

    public VideoPlayerTypeProvider(PlayerConfigSource playerHolder) {
        super(0);
        this.playerHolder = playerHolder;
    }

    @Override
    public final Object invoke() {
        VideoPlayerType playerType;
        PlayerConfigSource this_ = this.playerHolder;
        // The ad state is read again through the reference on every call, so the result follows
        // the latest state.
        AdState adState = (AdState) this_.adStateRef().get();
        if (adState != null) {
            PlayerSettings settings = adState.playerSettings;
            if (settings != null) {
                playerType = settings.playerType;
                if (playerType != null) {
                    Logger2.log("Video player type: " + playerType, null);
                    return playerType;
                }
            }
        }

        // Any missing link in the chain from ad state to settings to player type ends here.
        playerType = VideoPlayerType.EXO_PLAYER;
        Logger2.log("Video player type: " + playerType, null);
        return playerType;
    }
}
