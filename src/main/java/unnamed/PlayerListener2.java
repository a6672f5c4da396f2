/*
 * Receives player changes, each kind through its own callback, plus `onEvents`, which delivers the
 * player with the set of events. The interface declares 26 abstract methods and no default bodies,
 * so every implementation must define all of them. It has two overloads each of `onCues` and
 * `onPositionDiscontinuity`, and both `onPlayerError` and `onPlayerErrorChanged` take the same
 * error type.
 */
package unnamed;

import androidx.media3.common.Metadata;

import java.util.List;

public interface PlayerListener2 {
    void onAvailableCommandsChanged(qz7 availableCommands);

    void onCues(ok1 cueGroup);

    void onEvents(yz7 player, sz7 events);

    void onIsLoadingChanged(boolean isLoading);

    void onIsPlayingChanged(boolean isPlaying);

    void onLoadingChanged(boolean isLoading);

    void onMediaItemTransition(jr6 mediaItem, int reason);

    void onMediaMetadataChanged(pr6 mediaMetadata);

    void onMetadata(Metadata metadata);

    void onPlayWhenReadyChanged(boolean playWhenReady, int reason);

    void onPlaybackParametersChanged(kz7 playbackParameters);

    void onPlaybackStateChanged(int playbackState);

    void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason);

    void onPlayerError(hz7 error);

    void onPlayerErrorChanged(hz7 error);

    /**
     * Reports play-when-ready and playback state together in one call, alongside their separate
     * callbacks.
     */
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPositionDiscontinuity(wz7 oldPosition, wz7 newPosition, int reason);

    /**
     * The reason-only overload; an implementation must supply it as well as the old/new-position
     * form.
     */
    void onPositionDiscontinuity(int reason);

    void onRenderedFirstFrame();

    void onTimelineChanged(b0a timeline, int reason);

    void onTracksChanged(s3a tracks);

    void onVideoSizeChanged(qla videoSize);

    void onVolumeChanged(float volume);

    void onCues(List cues);

    void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled);

    void onSurfaceSizeChanged(int width, int height);
}
