/*
 * DER-encodes a generalized time under tag 24, always from the bytes that normalize() returns
 * rather than the raw contents. For values ending in 'Z', normalize pads missing minutes and
 * seconds with zeros and drops trailing zeros of a fraction. encode and encodedLength both call
 * it, so the declared length matches the written bytes. toDer and toCanonical return the same
 * instance.
 */
package unnamed;

public final class GeneralizedTime extends BaseGeneralizedTime {

    @Override
    public final void encode(DerWriter outputStream, boolean withEncoded) {
        outputStream.writeTagged(24, normalize(), withEncoded);
    }

    @Override
    public final int encodedLength(boolean withEncoded) {
        // Must measure the same normalized bytes that encode writes, or the length header would
        // disagree with the content.
        return DerWriter.taggedLength(normalize().length, withEncoded);
    }

    @Override
    public final DerEncodable toDer() {
        return this;
    }

    @Override
    public final DerEncodable toCanonical() {
        return this;
    }

    public GeneralizedTime(byte[] encoded) {
        super(encoded);
    }

    /**
     * Only values whose last byte is 'Z' are changed. Any other value, or a 'Z' value already
     * complete with no fraction, comes back as the same contents array, not a copy. Positions
     * 10–11 and 12–13 are where minutes and seconds follow the YYYYMMDDHH prefix.
     */
    public final byte[] normalize() {
        byte[] orignal = contents;
        if (orignal[orignal.length - 1] == 'Z') {
            if (!isDigit(10) || !isDigit(11)) {
                // add minutes and seconds
                byte[] nonNormalizedPostfix = new byte[5];
                for (int i = 0; i != nonNormalizedPostfix.length; i++) {
                    nonNormalizedPostfix[i] = (byte) "0000Z".charAt(i);
                }
                // The new length is the old length plus 5 minus 1, because the postfix's own Z
                // replaces the dropped one. An 11-byte YYYYMMDDHHZ becomes the 15-byte
                // YYYYMMDDHH0000Z.
                byte[] newBytes = new byte[orignal.length + nonNormalizedPostfix.length - 1];
                // copy all but the trailing Z character
                System.arraycopy(orignal, 0, newBytes, 0, orignal.length - 1);
                // add postfix with needed zeros
                System.arraycopy(nonNormalizedPostfix, 0, newBytes, orignal.length - 1, nonNormalizedPostfix.length);
                return newBytes;
            } else if (!isDigit(12) || !isDigit(13)) {
                // add seconds
                byte[] nonNormalizedPostfix = new byte[3];
                for (int i = 0; i != nonNormalizedPostfix.length; i++) {
                    nonNormalizedPostfix[i] = (byte) "00Z".charAt(i);
                }
                // The same arithmetic with a 3-byte postfix: a 13-byte YYYYMMDDHHMMZ grows to 15
                // bytes, ending 00Z.
                byte[] newBytes = new byte[orignal.length + nonNormalizedPostfix.length - 1];
                // copy all but the trailing Z character
                System.arraycopy(orignal, 0, newBytes, 0, orignal.length - 1);
                // add postfix with needed zeros
                System.arraycopy(nonNormalizedPostfix, 0, newBytes, orignal.length - 1, nonNormalizedPostfix.length);
                return newBytes;
            } else if (hasFractionalSeconds()) {
                // remove trailing zeros of the fraction
                int last = orignal.length - 2;
                while (last > 0 && orignal[last] == '0') last--;
                // The scan starts just before the Z and walks left over zeros. For ...SS.500Z it
                // stops on the 5, giving ...SS.5Z. For ...SS.000Z it stops on the '.', which is
                // dropped too, giving ...SSZ.
                if (orignal[last] == '.') {
                    byte[] newBytes = new byte[last + 1];
                    // Copies everything before the '.' and writes Z where the '.' was.
                    System.arraycopy(orignal, 0, newBytes, 0, last);
                    newBytes[last] = 'Z';
                    return newBytes;
                } else {
                    byte[] newBytes = new byte[last + 2];
                    // Keeps bytes through the last non-zero fraction digit, then appends Z.
                    System.arraycopy(orignal, 0, newBytes, 0, last + 1);
                    newBytes[last + 1] = 'Z';
                    return newBytes;
                }
            }
        }

        return orignal;
    }
}
