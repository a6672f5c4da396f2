/*
 * Asks the platform whether a format with the given attributes can be played in offload mode, and
 * turns the answer into an OffloadSupport value.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;

public abstract class AudioOffloadHelper {
    public static OffloadSupport getOffloadConfig(AudioFormat audioFormat, AudioAttributes audioAttributes, boolean z) {
        int playbackOffloadSupport = AudioManager.getPlaybackOffloadSupport(audioFormat, audioAttributes);
        // A platform answer of 0 means no offload, so the shared UNSUPPORTED value is returned
        // without building one.
        if (playbackOffloadSupport == 0) {
            return OffloadSupport.UNSUPPORTED;
        }
        OffloadSupportBuilder builder = new OffloadSupportBuilder();
        builder.formatSupported = true;
        // Gapless requires an SDK above 32 and a platform answer of 2. For example, SDK 33 with 2
        // gives true, while SDK 32 with 2 gives false.
        builder.gaplessSupported = PlatformInfo.sdkInt > 32 && playbackOffloadSupport == 2;
        builder.speedChangeSupported = z;
        return builder.build();
    }
}
