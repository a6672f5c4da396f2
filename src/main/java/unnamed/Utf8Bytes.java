/*
 * Wraps the raw bytes of an ASN.1 UTF8String, tag 12. decode() turns them into a Java string with
 * table-driven UTF-8 decoding and rejects malformed input. Equality compares byte content,
 * encoding writes the bytes under tag 12, and the value is never constructed.
 */
package unnamed;

import java.util.Arrays;

public final class Utf8Bytes extends DerEncodable implements DerString
{
    // The bytes that make up the UTF8 string
    public final byte[] bytes;

    /**
     * Basic constructor
     * @param string the byte array to wrap.
     */
    public Utf8Bytes(byte[] string)
    {
        this.bytes = string;
    }

    /**
     * Decodes the String from UTF8->UTF16 and returns string.
     *
     * @return the decoded string
     */
    @Override
    public String decode()
    {
        int textState = TextSupport.state;
        byte[] bytes = this.bytes;
        int length = bytes.length;
        // No UTF-8 sequence yields more UTF-16 units than it has bytes, so the byte length bounds
        // the output; the out checks below keep every write in range.
        char[] chars = new char[length];
        int in = 0;
        int out = 0;
        decoding:
        while (in < bytes.length)
        {
            int next = in + 1;
            byte lead = bytes[in];
            if (lead < 0)
            {
                // table-driven decoding of a multi-byte sequence
                short entry = Utf8Tables.leadTable[lead & 0x7f];
                int codePoint = entry >>> 8;
                byte state = (byte) entry;
                while (true)
                {
                    // A negative state ends the sequence. The value -2 marks it invalid, and any
                    // other negative value means a complete code point is ready to emit.
                    if (state < 0)
                    {
                        if (state == -2)
                        {
                            break;
                        }
                        // Code points up to 0xFFFF fit in one char; larger ones become a surrogate
                        // pair.
                        if (codePoint <= 65535)
                        {
                            if (out >= length)
                            {
                                break;
                            }
                            chars[out] = (char) codePoint;
                            out++;
                        }
                        else
                        {
                            if (out >= length - 1)
                            {
                                break;
                            }
                            int low = out + 1;
                            // 55232 is 0xD800 minus 64, which folds in the 0x10000 offset. For
                            // example, U+1F600 gives 0xD83D here and 0xDE00 below.
                            chars[out] = (char) ((codePoint >>> 10) + 55232);
                            out += 2;
                            chars[low] = (char) (codePoint & 0x3ff | 0xdc00);
                        }
                        in = next;
                        continue decoding;
                    }
                    // Running out of bytes in the middle of a sequence counts as malformed.
                    if (next >= bytes.length)
                    {
                        break;
                    }
                    byte continuation = bytes[next];
                    // Each continuation byte adds six bits; for example, 3 followed by byte 0xA9
                    // gives 3 << 6 | 0x29 = 233.
                    codePoint = codePoint << 6 | continuation & 0x3f;
                    // The next state is looked up from the current state plus the continuation
                    // byte's high nibble.
                    state = Utf8Tables.stateTable[state + ((continuation & 0xff) >>> 4)];
                    next++;
                }
            }
            else if (out < length)
            {
                // A non-negative byte is ASCII and maps straight to one char.
                chars[out] = (char) lead;
                in = next;
                out++;
                continue;
            }
            // Reached on an invalid or truncated sequence or a full buffer; -1 marks failure for
            // the check below.
            out = -1;
            break;
        }
        if (out >= 0)
        {
            return new String(chars, 0, out);
        }
        // Malformed input reaches Errors.fail with a fixed message instead of returning a partial
        // string.
        Errors.fail("Invalid UTF-8 input");
        return null;
    }

    @Override
    public int hashCode()
    {
        return ByteArrays.hashCode(bytes);
    }

    @Override
    public boolean equalsEncodable(DerEncodable el)
    {
        if (!(el instanceof Utf8Bytes))
        {
            return false;
        }

        Utf8Bytes s = (Utf8Bytes)el;

        return Arrays.equals(bytes, s.bytes);
    }

    @Override
    public void encode(DerWriter out, boolean withTag)
    {
        // Tag 12 is the ASN.1 UTF8String tag; the stored bytes are passed as they are, and withTag
        // is handled the same way as in encodedLength.
        out.writeTagged(12, bytes, withTag);
    }

    @Override
    public boolean isConstructed()
    {
        return false;
    }

    @Override
    public int encodedLength(boolean withTag)
    {
        return DerWriter.taggedLength(bytes.length, withTag);
    }

    @Override
    public String toString()
    {
        // toString decodes, so malformed bytes fail here just as they do in decode().
        return decode();
    }
}
