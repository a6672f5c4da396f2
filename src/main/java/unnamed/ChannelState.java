/*
 * Holds per-channel parsing state: a payload reader and time adjuster fixed at construction, a
 * scratch bit buffer over a 64-byte array, and three mutable flags.
 */
package unnamed;

public final class ChannelState {
    public final BitBuffer scratch = new BitBuffer(new byte[64], 64, 2, (byte) 0);
    public final StreamPayloadReader reader;
    public final TimeAdjuster adjuster;
    public boolean seenFirst;
    public boolean primaryFlag;
    public boolean secondaryFlag;

    public ChannelState(StreamPayloadReader reader, TimeAdjuster adjuster) {
        this.reader = reader;
        this.adjuster = adjuster;
    }
}
