/*
 * Receives pause changes, errors (whose handling may throw StreamParseException), track
 * selections, packet starts with an id and data size, and seeks.
 */
package unnamed;

public interface PlayerEventSink {
    void setPaused(boolean paused);

    void onErrorOccurred(ParsableByteBuffer error) throws StreamParseException;

    void onTrackSelected(ExtractorSink trackSelection, TrackIdSource trackSelectionArray);

    void packetStarted(long packetId, int dataSize);

    void seek();
}
