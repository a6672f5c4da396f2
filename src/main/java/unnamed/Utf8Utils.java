/*
 * Picks a UTF-8 processor implementation once, at class load, and computes how many bytes a string
 * takes when encoded as UTF-8.
 */
package unnamed;

public abstract class Utf8Utils {
    /**
     * Variant 1 needs both memory access features and an unrestricted runtime; otherwise variant 0
     * is used.
     */
    public static final Utf8Processor encoderImpl =
            MemoryAccess.arrayAccessAvailable && MemoryAccess.addressAccessAvailable && !Platform.isRestrictedRuntime()
                    ? new Utf8ProcessorImpl(1)
                    : new Utf8ProcessorImpl(0);

    /**
     * Starts from one byte per char and adds extras: +1 for 0x80..0x7FF, +2 from 0x800 up, and a
     * surrogate pair counts 2 chars + 2 = 4 bytes; "aé€" gives 1+2+3 = 6.
     */
    public static int utf8Length(String s) {
        int strLength = s.length();
        int index = 0;
        // skip the leading ASCII run
        while (index < strLength && s.charAt(index) < '\u0080') {
            index++;
        }
        int total = strLength;
        while (index < strLength) {
            char charAt = s.charAt(index);
            if (charAt < '\u0800') {
                // (127 - c) >>> 31 is 1 when c is above 127 and 0 otherwise, adding the second
                // byte without a branch.
                total += (127 - charAt) >>> 31;
                index++;
                continue;
            }
            int length = s.length();
            int extra = 0;
            for (; index < length; index++) {
                char current = s.charAt(index);
                if (current < '\u0800') {
                    extra += (127 - current) >>> 31;
                } else {
                    extra += 2;
                    // A valid pair also skips its low surrogate; a lone surrogate gives a code
                    // point below 65536 and throws.
                    if ('\ud800' <= current && current <= '\udfff') {
                        if (Character.codePointAt(s, index) < 65536) {
                            throw new MalformedSurrogateException(index, length);
                        }
                        index++;
                    }
                }
            }
            total += extra;
            break;
        }
        // The total can only fall below the char count after int overflow; adding 2^32 to the
        // reported value recovers the true count.
        if (total >= strLength) {
            return total;
        }
        ErrorHelper.throwIllegalArgument(total + 4294967296L, "UTF-8 length does not fit in int: ");
        return 0;
    }
}
