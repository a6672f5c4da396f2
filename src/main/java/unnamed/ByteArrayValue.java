/*
 * Holds a non-null byte array as a primitive DER value that can also be read back as a string
 * through ByteStrings. Equality compares array contents and hashing goes through ArrayUtil, so two
 * instances with the same bytes match. Encoding writes the bytes under tag 25, and encodedLength
 * derives its result from the same content length and withTag choice, so the size matches what
 * encode writes.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayValue extends DerEncodable implements StringEncodable {
    public final byte[] contents;

    static {
        // Registers this class under the number 3 once, when the class is first initialized.
        new TypeRegistration(3, ByteArrayValue.class);
    }

    public ByteArrayValue(byte[] contents) {
        if (contents == null) {
            SwitchDispatcher.throwNullPointer("'contents' cannot be null");
            throw null;
        }
        this.contents = contents;
    }

    @Override
    public final String getString() {
        return ByteStrings.decode(this.contents);
    }

    @Override
    public final int hashCode() {
        return ArrayUtil.hashOf(this.contents);
    }

    @Override
    public final boolean contentEquals(DerEncodable other) {
        if (!(other instanceof ByteArrayValue)) {
            return false;
        }
        ByteArrayValue otherValue = (ByteArrayValue) other;
        return Arrays.equals(this.contents, otherValue.contents);
    }

    @Override
    public final void encode(DerWriter writer, boolean withTag) {
        writer.writeTagged(25, this.contents, withTag);
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int encodedLength(boolean withTag) {
        return DerWriter.taggedLength(this.contents.length, withTag);
    }
}
