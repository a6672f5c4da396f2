/*
 * Decodes one splice info section from a buffer into a list of zero or one command entry. A
 * persistent TimeAdjuster converts splice times; it is kept while the buffer's subsample offset
 * matches its first timestamp and replaced otherwise. A bit reader takes the fixed header fields,
 * and a byte reader over the same bytes, positioned just past the header, parses the body of the
 * command type. Both readers are instance state reset on each call, so one instance should decode
 * one buffer at a time.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PayloadParser extends BufferDecoder {
    public final ByteReader dataReader = new ByteReader();
    public final BitReader bitReader = new BitReader(2);
    /**
     * Kept across calls and replaced whenever the stream offset changes; commands 5 and 6 rely on
     * it being non-null.
     */
    public TimeAdjuster timestampAdjuster;

    @Override
    public final EntryList decode(InputBuffer inputBuffer, ByteBuffer buffer) {
        ByteReader sectionData = this.dataReader;
        BitReader sectionHeader = this.bitReader;
        TimeAdjuster currentAdjuster = this.timestampAdjuster;
        boolean adjusterMatches = false;
        // With no adjuster yet, adjusterMatches stays false, so a new one is always created before
        // the body is parsed.
        if (currentAdjuster != null) {
            long firstTimestamp;
            synchronized (currentAdjuster) {
                firstTimestamp = currentAdjuster.firstTimestamp;
            }
            adjusterMatches = inputBuffer.subsampleOffsetUs == firstTimestamp;
        }
        if (!adjusterMatches) {
            TimeAdjuster newAdjuster = new TimeAdjuster(inputBuffer.timeUs);
            this.timestampAdjuster = newAdjuster;
            newAdjuster.applyOffset(inputBuffer.timeUs - inputBuffer.subsampleOffsetUs);
        }
        // Requires an array-backed buffer whose data starts at index 0 and ends at limit().
        byte[] inputData = buffer.array();
        int size = buffer.limit();
        sectionData.reset(inputData, size);
        sectionHeader.reset(inputData, size);
        sectionHeader.skipBits(39);
        // Joins 1 bit and 32 bits into a 33-bit value; a top bit of 1 with low bits 5 gives
        // 4294967301.
        long ptsAdjustment = ((long) sectionHeader.readBits(1)) << 32 | sectionHeader.readBits(32);
        sectionHeader.skipBits(20);
        int parsedLength = sectionHeader.readBits(12);
        int commandType = sectionHeader.readBits(8);
        // The header read by the bit reader is 39+1+32+20+12+8 = 112 bits, so skipping 14 bytes
        // puts the byte reader right after the command type.
        sectionData.skipBytes(14);
        CommandEntry command;
        if (commandType == 0) {
            command = new NullCommand();
        } else if (commandType == 255) {
            long timeShiftedEventId = sectionData.readUnsignedInt();
            // The command length must be at least 4; a smaller value makes the array size negative
            // and throws NegativeArraySizeException.
            int eventIdRemainingBytes = parsedLength - 4;
            byte[] descriptorBytes = new byte[eventIdRemainingBytes];
            sectionData.readBytes(descriptorBytes, 0, eventIdRemainingBytes);
            command = new TimedCommand(timeShiftedEventId, ptsAdjustment, 0);
        } else if (commandType == 4) {
            int pendingSpliceCount = sectionData.readUnsignedByte();
            ArrayList events = new ArrayList<>(pendingSpliceCount);
            for (int spliceIndex = 0; spliceIndex < pendingSpliceCount; spliceIndex++) {
                sectionData.readUnsignedInt();
                // The top bit of the flag byte marks a cancelled event; cancelled events add an
                // empty component list.
                boolean cancelEventIndicator = (sectionData.readUnsignedByte() & 128) != 0;
                ArrayList components = new ArrayList<>();
                if (!cancelEventIndicator) {
                    int outOfNetworkFlags = sectionData.readUnsignedByte();
                    boolean outOfNetwork = (outOfNetworkFlags & 64) != 0;
                    boolean hasDuration = (outOfNetworkFlags & 32) != 0;
                    // With flag 0x40 set, only a 4-byte field is read; otherwise a counted list of
                    // 5-byte components follows.
                    if (outOfNetwork) {
                        sectionData.readUnsignedInt();
                    }
                    if (!outOfNetwork) {
                        int componentCount = sectionData.readUnsignedByte();
                        components = new ArrayList<>(componentCount);
                        for (int componentIndex = 0; componentIndex < componentCount; componentIndex++) {
                            sectionData.readUnsignedByte();
                            sectionData.readUnsignedInt();
                            components.add(new RegistryLock(17));
                        }
                    }
                    if (hasDuration) {
                        sectionData.readUnsignedByte();
                        sectionData.readUnsignedInt();
                    }
                    // Every event that is not cancelled ends with 2+1+1 trailing bytes, which are
                    // read and discarded to keep the position aligned.
                    sectionData.readUnsignedShort();
                    sectionData.readUnsignedByte();
                    sectionData.readUnsignedByte();
                }
                events.add(new EventEntry(components));
            }
            command = new ScheduleCommand(events);
        } else if (commandType == 5) {
            TimeAdjuster adjuster = this.timestampAdjuster;
            sectionData.readUnsignedInt();
            boolean cancelEventIndicator = (sectionData.readUnsignedByte() & 128) != 0;
            List components = Collections.EMPTY_LIST;
            long ptsTimeUs;
            if (!cancelEventIndicator) {
                int flags = sectionData.readUnsignedByte();
                boolean programSplice = (flags & 64) != 0;
                boolean hasDuration = (flags & 32) != 0;
                boolean immediate = (flags & 16) != 0;
                // The sentinel -9223372036854775807, one above Long.MIN_VALUE, stands for no time:
                // for a cancelled event, for an immediate splice, or when only component times
                // exist.
                ptsTimeUs = programSplice && !immediate
                        ? TimedCommand.readSpliceTime(ptsAdjustment, sectionData)
                        : -9223372036854775807L;
                if (!programSplice) {
                    int count = sectionData.readUnsignedByte();
                    ArrayList componentList = new ArrayList<>(count);
                    for (int componentIndex = 0; componentIndex < count; componentIndex++) {
                        sectionData.readUnsignedByte();
                        // Each component's splice time is passed through the adjuster in stream
                        // order; only the component marker is kept.
                        adjuster.adjust(!immediate
                                ? TimedCommand.readSpliceTime(ptsAdjustment, sectionData)
                                : -9223372036854775807L);
                        componentList.add(new RegistryLock(16));
                    }
                    components = componentList;
                }
                if (hasDuration) {
                    sectionData.readUnsignedByte();
                    sectionData.readUnsignedInt();
                }
                sectionData.readUnsignedShort();
                sectionData.readUnsignedByte();
                sectionData.readUnsignedByte();
            } else {
                ptsTimeUs = -9223372036854775807L;
            }
            command = new InsertCommand(components, ptsTimeUs, adjuster.adjust(ptsTimeUs));
        } else if (commandType != 6) {
            command = null;
        } else {
            TimeAdjuster adjuster = this.timestampAdjuster;
            long ptsTimeUs = TimedCommand.readSpliceTime(ptsAdjustment, sectionData);
            command = new TimedCommand(ptsTimeUs, adjuster.adjust(ptsTimeUs), 1);
        }
        // The result always holds zero or one entry.
        return command == null ? new EntryList(new Entry[0]) : new EntryList(new Entry[]{command});
    }
}
