/*
 * Playlist item that wraps a media source in a MaskingSource, uses a fresh Object as its uid, and
 * reports the masking source's timeline as its own.
 */
package unnamed;

import java.util.ArrayList;

public final class PlaylistEntry implements SourceInfoHolder {
    public final ArrayList children;
    public int refCount;
    public boolean removed;
    public final MaskingSource mediaSource;
    public final Object uid;

    public PlaylistEntry(MediaSourceBase source, boolean useLazyPreparation) {
        this.mediaSource = new MaskingSource(source, useLazyPreparation);
        this.children = new ArrayList();
        // A new Object equals only itself, so every entry's uid is distinct.
        this.uid = new Object();
    }

    @Override
    public final Timeline getTimeline() {
        return this.mediaSource.timeline;
    }

    @Override
    public final Object getUid() {
        return this.uid;
    }
}
