/*
 * Helpers that fill an Android MediaFormat.
 */
package unnamed;

import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class MediaFormatUtils {
    public static void setOptionalInteger(MediaFormat format, String key, int value) {
        // -1 marks an absent value, so the key is left unset rather than stored as -1.
        if (value != -1) {
            format.setInteger(key, value);
        }
    }

    public static void setCsdBuffers(MediaFormat format, List<byte[]> csdBuffers) {
        for (int i = 0; i < csdBuffers.size(); i++) {
            // Keys are numbered from zero in list order, as csd-0, csd-1 and so on, and each array
            // is wrapped without copying.
            format.setByteBuffer("csd-" + i, ByteBuffer.wrap(csdBuffers.get(i)));
        }
    }
}
