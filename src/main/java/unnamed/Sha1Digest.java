/*
 * Holds incremental SHA-1 hashing state. update appends one byte to buffer, and when buffer fills,
 * writeWordBlock packs its first four bytes big-endian into the next schedule word. After sixteen
 * words, processBlock compresses the block and adds the result into hash0 to hash4. totalBytes
 * counts every byte given to update. reset must run before first use, because it loads the initial
 * chaining values and clears buffer and schedule.
 */
package unnamed;

public final class Sha1Digest {
    /**
     * The message schedule needs at least 80 entries, because processBlock fills indices 16 to 79.
     */
    public int[] schedule;
    public byte[] buffer;
    /**
     * The next schedule slot to fill, which stays in the range 0 to 15 between calls.
     */
    public int blockIndex;
    public int bufferOffset;
    public int hash0;
    public int hash1;
    public int hash2;
    public int hash3;
    public int hash4;
    public long totalBytes;

    // SHA-1 compression: expands the 16 block words to 80 and runs the four 20-step rounds.
    public final void processBlock() {
        int[] words = this.schedule;
        for (int n = 16; n < 80; ++n) {
            int mixed = words[n - 3] ^ words[n - 8] ^ words[n - 14] ^ words[n - 16];
            // Each expanded word is the XOR of four earlier words, rotated left by one bit.
            words[n] = mixed >>> 31 | mixed << 1;
        }
        int a = this.hash0;
        int b = this.hash1;
        int c = this.hash2;
        int d = this.hash3;
        int e = this.hash4;
        int index = 0;
        // Each pass performs five steps, so four passes cover twenty steps and advance index by
        // 20. The registers are renamed between steps instead of being shifted.
        for (int i = 0; i < 4; ++i) {
            // This uses the choice function (b AND c) OR (NOT b AND d). The expression a<<5|a>>>27
            // rotates a left by five, and b>>>2|b<<30 rotates b left by thirty.
            int t1 = EnumOrdinalHelper.addRound((b & c | ~b & d) + (a << 5 | a >>> 27), words[index], 1518500249, e);
            int rotatedB = b >>> 2 | b << 30;
            int t2 = EnumOrdinalHelper.addRound((a & rotatedB | ~a & c) + (t1 << 5 | t1 >>> 27), words[index + 1], 1518500249, d);
            int rotatedA = a >>> 2 | a << 30;
            int t3 = EnumOrdinalHelper.addRound((t1 & rotatedA | ~t1 & rotatedB) + (t2 << 5 | t2 >>> 27), words[index + 2], 1518500249, c);
            e = t1 >>> 2 | t1 << 30;
            int lastIndex = index + 4;
            b = EnumOrdinalHelper.addRound((t2 & e | ~t2 & rotatedA) + (t3 << 5 | t3 >>> 27), words[index + 3], 1518500249, rotatedB);
            d = t2 >>> 2 | t2 << 30;
            index += 5;
            a = EnumOrdinalHelper.addRound((t3 & d | ~t3 & e) + (b << 5 | b >>> 27), words[lastIndex], 1518500249, rotatedA);
            c = t3 >>> 2 | t3 << 30;
        }
        // Steps 20 to 39 use the parity function b XOR c XOR d with their own constant.
        for (int i = 0; i < 4; ++i) {
            int t1 = EnumOrdinalHelper.addRound((a << 5 | a >>> 27) + (b ^ c ^ d), words[index], 1859775393, e);
            int rotatedB = b >>> 2 | b << 30;
            int t2 = EnumOrdinalHelper.addRound((t1 << 5 | t1 >>> 27) + (a ^ rotatedB ^ c), words[index + 1], 1859775393, d);
            int rotatedA = a >>> 2 | a << 30;
            int t3 = EnumOrdinalHelper.addRound((t2 << 5 | t2 >>> 27) + (t1 ^ rotatedA ^ rotatedB), words[index + 2], 1859775393, c);
            e = t1 >>> 2 | t1 << 30;
            int lastIndex = index + 4;
            b = EnumOrdinalHelper.addRound((t3 << 5 | t3 >>> 27) + (t2 ^ e ^ rotatedA), words[index + 3], 1859775393, rotatedB);
            d = t2 >>> 2 | t2 << 30;
            index += 5;
            a = EnumOrdinalHelper.addRound((b << 5 | b >>> 27) + (t3 ^ d ^ e), words[lastIndex], 1859775393, rotatedA);
            c = t3 >>> 2 | t3 << 30;
        }
        // Steps 40 to 59 use the majority function, written here as ((c OR d) AND b) OR (c AND d).
        for (int i = 0; i < 4; ++i) {
            int t1 = EnumOrdinalHelper.addRound(((c | d) & b | c & d) + (a << 5 | a >>> 27), words[index], -1894007588, e);
            int rotatedB = b >>> 2 | b << 30;
            int t2 = EnumOrdinalHelper.addRound(((rotatedB | c) & a | rotatedB & c) + (t1 << 5 | t1 >>> 27), words[index + 1], -1894007588, d);
            int rotatedA = a >>> 2 | a << 30;
            int t3 = EnumOrdinalHelper.addRound(((rotatedA | rotatedB) & t1 | rotatedA & rotatedB) + (t2 << 5 | t2 >>> 27), words[index + 2], -1894007588, c);
            e = t1 >>> 2 | t1 << 30;
            int lastIndex = index + 4;
            b = EnumOrdinalHelper.addRound(((e | rotatedA) & t2 | e & rotatedA) + (t3 << 5 | t3 >>> 27), words[index + 3], -1894007588, rotatedB);
            d = t2 >>> 2 | t2 << 30;
            index += 5;
            a = EnumOrdinalHelper.addRound(((d | e) & t3 | d & e) + (b << 5 | b >>> 27), words[lastIndex], -1894007588, rotatedA);
            c = t3 >>> 2 | t3 << 30;
        }
        // Steps 60 to 79 use parity again with the last constant. The condition i <= 3 still gives
        // four passes.
        for (int i = 0; i <= 3; ++i) {
            int t1 = EnumOrdinalHelper.addRound((a << 5 | a >>> 27) + (b ^ c ^ d), words[index], -899497514, e);
            int rotatedB = b >>> 2 | b << 30;
            int t2 = EnumOrdinalHelper.addRound((t1 << 5 | t1 >>> 27) + (a ^ rotatedB ^ c), words[index + 1], -899497514, d);
            int rotatedA = a >>> 2 | a << 30;
            int t3 = EnumOrdinalHelper.addRound((t2 << 5 | t2 >>> 27) + (t1 ^ rotatedA ^ rotatedB), words[index + 2], -899497514, c);
            e = t1 >>> 2 | t1 << 30;
            int lastIndex = index + 4;
            b = EnumOrdinalHelper.addRound((t3 << 5 | t3 >>> 27) + (t2 ^ e ^ rotatedA), words[index + 3], -899497514, rotatedB);
            d = t2 >>> 2 | t2 << 30;
            index += 5;
            a = EnumOrdinalHelper.addRound((b << 5 | b >>> 27) + (t3 ^ d ^ e), words[lastIndex], -899497514, rotatedA);
            c = t3 >>> 2 | t3 << 30;
        }
        // Adds the working registers into the chaining values using wrapping int addition.
        this.hash0 += a;
        this.hash1 += b;
        this.hash2 += c;
        this.hash3 += d;
        this.hash4 += e;
        // Clears the first sixteen words for the next block. Words 16 to 79 are rewritten by the
        // next expansion anyway.
        this.blockIndex = 0;
        int n = 0;
        while (n < 16) {
            words[n] = 0;
            ++n;
        }
    }

    public final void writeWordBlock(int n, byte[] arrby) {
        int n2 = arrby[n];
        // Packs big-endian. Only the first byte skips the 0xFF mask, because shifting it by 24
        // drops its sign bits. For example, the bytes 0x61 0x62 0x63 0x64 give 0x61626364.
        int n3 = ((arrby[n + 1] & 0xFF) << 16 | n2 << 24) | (arrby[n + 2] & 0xFF) << 8 | arrby[n + 3] & 0xFF;
        int[] words = this.schedule;
        n = this.blockIndex;
        words[n] = n3;
        this.blockIndex = n + 1;
        // The sixteenth word completes a 64-byte block, which triggers compression.
        if (n + 1 == 16) {
            this.processBlock();
        }
    }

    public final void reset() {
        this.totalBytes = 0L;
        this.bufferOffset = 0;
        int i = 0;
        while (i < this.buffer.length) {
            this.buffer[i] = 0;
            ++i;
        }
        // Loads the initial chaining values defined for SHA-1.
        this.hash0 = 1732584193;
        this.hash1 = -271733879;
        this.hash2 = -1732584194;
        this.hash3 = 271733878;
        this.hash4 = -1009589776;
        this.blockIndex = 0;
        int[] words = this.schedule;
        int n = 0;
        while (n != words.length) {
            words[n] = 0;
            ++n;
        }
    }

    public final void update(byte by) {
        byte[] arrby = this.buffer;
        int n = this.bufferOffset;
        this.bufferOffset = n + 1;
        arrby[n] = by;
        // A full buffer hands its first four bytes over as one word, and the offset restarts at
        // zero.
        if (n + 1 == arrby.length) {
            this.writeWordBlock(0, arrby);
            this.bufferOffset = 0;
        }
        // Counts bytes, not bits.
        this.totalBytes += 1;
    }
}
