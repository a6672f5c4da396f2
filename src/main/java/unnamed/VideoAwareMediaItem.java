/*
 * Media item that reports having video when it has either a video URL or a video path.
 */
package unnamed;

import android.text.TextUtils;

public final class VideoAwareMediaItem extends MediaItemBase {
    @Override
    public final boolean hasVideo() {
        // TextUtils.isEmpty treats null as empty, so both fields may be null.
        return !TextUtils.isEmpty(videoUrl) || !TextUtils.isEmpty(videoPath);
    }
}
