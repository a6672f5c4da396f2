/*
 * Receives platform MediaDrm events and forwards all five event arguments unchanged, along with a
 * stored owner and listener, to one of two handlers picked by a kind fixed at construction.
 */
package unnamed;

import android.media.MediaDrm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

public final class DrmEventForwarder implements MediaDrm.OnEventListener {
    public final int kind;
    public final Object owner;
    public final Object listener;

    public DrmEventForwarder(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.listener = obj2;
    }

    @Override // android.media.MediaDrm.OnEventListener
    public final void onEvent(MediaDrm mediaDrm, byte[] bArr, int i, int i2, byte[] bArr2) {
        int i3 = this.kind;
        Object obj = this.listener;
        Object obj2 = this.owner;
        // Kind 0 hands the event to FrameworkMediaDrm.c with the listener typed as an ExoMediaDrm
        // listener; any other kind calls a on the owner. Owner or listener values of the wrong
        // type fail at the casts.
        switch (i3) {
            case 0:
                FrameworkMediaDrm.c((FrameworkMediaDrm) obj2, (ExoMediaDrm.OnEventListener) obj, mediaDrm, bArr, i, i2, bArr2);
                return;
            default:
                ((yads.iw0) obj2).a((yads.hm0) obj, mediaDrm, bArr, i, i2, bArr2);
                return;
        }
    }
}
