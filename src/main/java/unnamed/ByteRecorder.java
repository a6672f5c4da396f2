/*
 * Collects a byte unit that begins with a three-byte start code, recording only while the tag
 * passed to start matches the tag fixed at construction. Calls go start, then any number of
 * appends, then rewind to close the unit. After that, buffer[0..length) holds the result and
 * completed is true. reset drops both flags so a later start can open a new unit. Both mode values
 * run identical code in every method.
 */
package unnamed;

import java.util.Arrays;

import androidx.media3.common.util.Assertions;

public final class ByteRecorder {
    public final int mode;
    public byte[] buffer;
    /**
     * Set by rewind when a unit is closed; cleared by start and reset.
     */
    public boolean completed;
    /**
     * Count of valid bytes in buffer, including the three-byte prefix.
     */
    public int length;
    public boolean recording;
    public final int tag;

    public ByteRecorder(int tag, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.tag = tag;
                // 131 bytes is only the starting capacity. append may replace the array with a
                // larger copy, so a reference to buffer taken before an append can be stale
                // afterwards.
                this.buffer = new byte[131];
                // The buffer starts with a 0x000001 start code.
                this.buffer[2] = 1;
                return;
            default:
                this.tag = tag;
                this.buffer = new byte[131];
                this.buffer[2] = 1;
                return;
        }
    }

    public final void append(byte[] data, int offset, int limit) {
        switch (this.mode) {
            case 0:
                if (this.recording) {
                    // Copies data[offset, limit). When the unit would outgrow the array, the array
                    // is resized to twice the needed length. For example, length 100 plus 50 new
                    // bytes needs 150 > 131, so the array becomes 300 bytes. Data passed while not
                    // recording is dropped.
                    int bytesAppended = limit - offset;
                    byte[] buffer = this.buffer;
                    if (buffer.length < this.length + bytesAppended) {
                        buffer = Arrays.copyOf(buffer, (this.length + bytesAppended) * 2);
                        this.buffer = buffer;
                    }
                    System.arraycopy(data, offset, buffer, this.length, bytesAppended);
                    this.length += bytesAppended;
                    return;
                }
                return;
            default:
                if (this.recording) {
                    int bytesAppended = limit - offset;
                    byte[] buffer = this.buffer;
                    if (buffer.length < this.length + bytesAppended) {
                        buffer = Arrays.copyOf(buffer, (this.length + bytesAppended) * 2);
                        this.buffer = buffer;
                    }
                    System.arraycopy(data, offset, buffer, this.length, bytesAppended);
                    this.length += bytesAppended;
                    return;
                }
                return;
        }
    }

    public final boolean rewind(int bytesToRewind) {
        switch (this.mode) {
            case 0:
                // Returns false and changes nothing if no unit is open, so the result tells
                // whether a unit was just closed.
                if (!this.recording) {
                    return false;
                }
                // Cuts the last bytesToRewind bytes off the unit; for example, length 40 rewound
                // by 4 leaves 36.
                this.length -= bytesToRewind;
                this.recording = false;
                this.completed = true;
                return true;
            default:
                if (!this.recording) {
                    return false;
                }
                this.length -= bytesToRewind;
                this.recording = false;
                this.completed = true;
                return true;
        }
    }

    public final void reset() {
        switch (this.mode) {
            case 0:
                // Leaves length and buffer untouched; the next matching start sets length back to
                // 3.
                this.recording = false;
                this.completed = false;
                return;
            default:
                this.recording = false;
                this.completed = false;
                return;
        }
    }

    public final void start(int tag) {
        switch (this.mode) {
            case 0:
                {
                    // start may not be called while a unit is open; close it with rewind or reset
                    // first.
                    Assertions.checkState(!this.recording);
                    // Only a matching tag opens a unit. Otherwise recording stays false and append
                    // ignores data until a later start matches. A match sets length to 3 so
                    // appended data follows the prefix.
                    boolean valueOf = tag == this.tag;
                    this.recording = valueOf;
                    if (!valueOf) {
                        return;
                    }
                    this.length = 3;
                    this.completed = false;
                    return;
                }
            default:
                {
                    boolean valueOf = true;
                    Assertions.checkState(!this.recording);
                    if (tag != this.tag) {
                        valueOf = false;
                    }
                    this.recording = valueOf;
                    if (!valueOf) {
                        return;
                    }
                    this.length = 3;
                    this.completed = false;
                    return;
                }
        }
    }
}
