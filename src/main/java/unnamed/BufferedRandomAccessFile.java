/*
 * Read-only RandomAccessFile that answers single-byte and array reads from a 16384-byte buffer and
 * goes back to the file only when the buffer runs dry. Three fields track the state. totalRead is
 * the file offset just past the buffered bytes, bufferLength is how many buffered bytes are valid,
 * and bufferPos is the next one to hand out. getFilePointer and seek both derive the logical
 * position from these three fields.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class BufferedRandomAccessFile extends RandomAccessFile {
    public final byte[] buffer;
    public int bufferLength = 0;
    public int bufferPos = 0;
    public long totalRead = 0;

    public BufferedRandomAccessFile(File file) throws FileNotFoundException {
        super(file, "r");
        this.buffer = new byte[16384];
    }

    @Override // java.io.RandomAccessFile
    public final long getFilePointer() {
        // Example: after one full fill, totalRead and bufferLength are both 16384, so bufferPos
        // 100 reports position 100.
        return (this.totalRead - this.bufferLength) + this.bufferPos;
    }

    @Override // java.io.RandomAccessFile
    public final int read() throws IOException {
        int pos = this.bufferPos;
        int limit = this.bufferLength;
        byte[] buf = this.buffer;
        // When the buffer is used up, refill it and restart at index 0. If the refill hits end of
        // file, -1 is returned and the old state is kept.
        if (pos >= limit) {
            int read = read(buf);
            if (read >= 0) {
                this.totalRead += read;
                this.bufferLength = read;
                this.bufferPos = 0;
            }
            if (read < 0) {
                return -1;
            }
        }
        if (this.bufferLength != 0) {
            // Adding 256 and masking maps the signed byte into 0..255, so -1 becomes 255 and never
            // looks like the -1 end marker.
            return (buf[this.bufferPos++] + 256) & 255;
        }
        return -1;
    }

    @Override // java.io.RandomAccessFile
    public final void seek(long position) throws IOException {
        int distance = (int) (this.totalRead - position);
        // Reuse the buffer when the target lies inside it.
        if (distance >= 0 && distance <= this.bufferLength) {
            // Example: with totalRead 16384 and bufferLength 16384, seek(16000) gives a distance
            // of 384, so bufferPos becomes 16000 and no real seek happens.
            this.bufferPos = this.bufferLength - distance;
            return;
        }
        super.seek(position);
        this.bufferLength = 0;
        this.bufferPos = 0;
        this.totalRead = super.getFilePointer();
    }

    @Override // java.io.RandomAccessFile
    public final int read(byte[] dest, int offset, int length) throws IOException {
        int available;
        int total = 0;
        while (true) {
            int limit = this.bufferLength;
            int pos = this.bufferPos;
            available = limit - pos;
            byte[] buf = this.buffer;
            if (length <= available) {
                System.arraycopy(buf, pos, dest, offset, length);
                this.bufferPos += length;
                return total + length;
            }
            System.arraycopy(buf, pos, dest, offset, available);
            total += available;
            this.bufferPos += available;
            int read = read(buf);
            if (read >= 0) {
                this.totalRead += read;
                this.bufferLength = read;
                this.bufferPos = 0;
            }
            if (read <= 0) {
                break;
            }
            // With 10 bytes buffered and 30 requested, the next pass asks for 20 bytes at
            // offset+10.
            offset += available;
            length -= available;
        }
        // Returns -1 only when nothing was copied before the file ended. A short read returns the
        // partial count.
        if (total == 0) {
            return -1;
        }
        return total;
    }
}
