/*
 * Groups the value in format, a track list, a timeline, an id and four ArrayLists into one
 * immutable-reference holder.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

public final class TrackGroupInfo {
    public final io.bidmachine.media3.common.b format;
    public final ImmutableList tracks;

    public final TimelineData timeline;
    public final String id;
    public final ArrayList sampleStreams;
    public final ArrayList flags;
    public final ArrayList metadata;
    public final ArrayList extras;

    public TrackGroupInfo(io.bidmachine.media3.common.b format, ArrayList tracks, TimelineData timeline, String id, ArrayList sampleStreams, ArrayList flags, ArrayList metadata, ArrayList extras) {
        this.format = format;
        // tracks is copied into an ImmutableList, so later changes to the caller's list do not
        // show here. The other four ArrayLists are kept by reference and do reflect the caller's
        // changes.
        this.tracks = ImmutableList.copyOf(tracks);
        this.timeline = timeline;
        this.id = id;
        this.sampleStreams = sampleStreams;
        this.flags = flags;
        this.metadata = metadata;
        this.extras = extras;
    }
}
