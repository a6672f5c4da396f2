/*
 * Writes ASN.1 encodings into a shared ByteArrayOutputStream. It provides tag headers, length
 * octets, raw bytes and nested items, plus static helpers that predict how many bytes each part
 * will take. The nested sequence and set writers it hands out write to the same stream, so output
 * interleaves in call order. Each item encodes itself back through this writer with encode(this,
 * true).
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class DerWriter {

    public final ByteArrayOutputStream out;

    public DerWriter(ByteArrayOutputStream byteArrayOutputStream) {
        this.out = byteArrayOutputStream;
    }

    public DerWriter() {
        this.out = new ByteArrayOutputStream();
    }

    /**
     * Returns the size of a length field. Values under 128 take one byte; larger ones take one
     * prefix byte plus one byte per significant octet. For example, 300 (0x012C) gives 3.
     */
    public static int lengthOfLength(int i) {
        if (i < 128) {
            return 1;
        }
        int i2 = 2;
        while (true) {
            i >>>= 8;
            if (i == 0) {
                return i2;
            }
            i2++;
        }
    }

    /**
     * Returns the total encoded size: length field, plus one tag byte when z is set, plus i
     * content bytes.
     */
    public static int taggedLength(int i, boolean z) {
        return lengthOfLength(i) + (z ? 1 : 0) + i;
    }

    /**
     * Returns the size of an identifier. Tag numbers under 31 fit in one byte; otherwise one
     * leading byte is followed by 7-bit groups. For example, 200 gives 3, which matches
     * writeHeader.
     */
    public static int lengthOfVarint(int i) {
        if (i < 31) {
            return 1;
        }
        int i2 = 2;
        while (true) {
            i >>>= 7;
            if (i == 0) {
                return i2;
            }
            i2++;
        }
    }

    /**
     * Failures while getting or writing the encoding are passed to ErrorReporter and not rethrown,
     * so the output may then be incomplete.
     */
    public void writeEncodable(EncodedObject encodable) {
        try {
            this.out.write(encodable.getEncoded());
        } catch (Exception e) {
            ErrorReporter.report(e.getMessage(), e);
        }
    }

    public void writeBytes(byte[] bytes) {
        try {
            this.out.write(bytes);
        } catch (Exception e) {
            ErrorReporter.report(e.getMessage(), e);
        }
    }

    public DlOutputWriter getSequenceWriter() {
        return new DlOutputWriter(this.out);
    }

    public DerOutputWriter getSetWriter() {
        return new DerOutputWriter(this.out);
    }

    /**
     * Writes the int as four bytes in big-endian order.
     */
    public void writeInt(int i) {
        ByteArrayOutputStream byteArrayOutputStream = this.out;
        byteArrayOutputStream.write((byte) (i >>> 24));
        byteArrayOutputStream.write((byte) (i >>> 16));
        byteArrayOutputStream.write((byte) (i >>> 8));
        byteArrayOutputStream.write((byte) i);
    }

    /**
     * Writes the tag only when z is set, then a definite length, then the bytes.
     */
    public void writeTagged(int i, byte[] bytes, boolean z) {
        writeTag(i, z);
        writeLength(bytes.length);
        writeBytesRange(bytes, 0, bytes.length);
    }

    public void writeByte(int i) {
        this.out.write(i);
    }

    public void writeBytesRange(byte[] bytes, int i, int i2) {
        this.out.write(bytes, i, i2);
    }

    /**
     * Long form fills a 5-byte buffer from the end, one octet per pass, then puts 0x80 plus the
     * octet count in front. For example, 300 produces 82 01 2C.
     */
    public void writeLength(int i) {
        if (i < 128) {
            writeByte(i);
            return;
        }
        byte[] bytes = new byte[5];
        int size = 5;
        while (true) {
            int i2 = size - 1;
            bytes[i2] = (byte) i;
            i >>>= 8;
            if (i == 0) {
                int i3 = size - 2;
                bytes[i3] = (byte) (128 | (5 - i2));
                writeBytesRange(bytes, i3, 6 - i2);
                return;
            }
            size = i2;
        }
    }

    /**
     * Uses indefinite-length form: the tag, then 0x80, then the items, then two zero
     * end-of-contents bytes.
     */
    public void writeSequence(int i, boolean z, Asn1Encodable[] elements) {
        writeTag(i, z);
        writeByte(128);
        writeItems(elements);
        writeByte(0);
        writeByte(0);
    }

    /**
     * Tag numbers of 31 or more are written as i|0x1F followed by base-128 groups, where every
     * group except the last has its high bit set. For example, 200 gives i|1F, 81, 48.
     */
    public void writeHeader(int i, int i2) {
        if (i2 < 31) {
            writeByte(i | i2);
            return;
        }
        byte[] bytes = new byte[6];
        bytes[5] = (byte) (i2 & 127);
        int size = 5;
        while (i2 > 127) {
            i2 >>>= 7;
            size--;
            bytes[size] = (byte) ((i2 & 127) | 128);
        }
        int i3 = size - 1;
        bytes[i3] = (byte) (i | 31);
        writeBytesRange(bytes, i3, 6 - i3);
    }

    public void writeTag(int i, boolean z) {
        if (z) {
            writeByte(i);
        }
    }

    public void writeItems(Asn1Encodable[] elements) {
        for (Asn1Encodable element : elements) {
            element.toPrimitive().encode(this, true);
        }
    }

    public void writeItem(Asn1Primitive primitive) {
        primitive.encode(this, true);
    }

    public void writeAll(Asn1Primitive[] primitives) {
        for (Asn1Primitive primitive : primitives) {
            primitive.encode(this, true);
        }
    }
}
