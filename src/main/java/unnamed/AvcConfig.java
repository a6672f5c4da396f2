/*
 * Reads an AVC decoder configuration record from a byte reader and returns its parameter sets plus
 * the video format taken from the first SPS. It has two matching pairs of methods, one for
 * ParsableByteArray with ParserException2 and one for ParsableByteBuffer with ParseException, and
 * each pair does the same steps. Each parse reads the header fields, then calls
 * buildNalUnitForChild once per SPS and once per PPS, which turns each unit into a byte array that
 * starts with a start code. If the record holds at least one SPS, the first one is handed to an
 * SPS parser to fill the format fields. The reader's position moves forward through the record. An
 * ArrayIndexOutOfBoundsException from truncated input is rethrown as the parser exception.
 */
package unnamed;

import java.util.ArrayList;

/**
 * AVC configuration data.
 */
public final class AvcConfig {

    /**
     * Parses AVC configuration data.
     *
     * @param data A {@link ParsableByteArray}, whose read position points to the start of the AVC configuration data to
     * be parsed.
     * @return A parsed representation of the AVC configuration data.
     * @throws ParserException2 If the data cannot be parsed as AVC configuration data.
     */
    public static AvcConfig parse(ParsableByteArray data) throws ParserException2 {
        try {
            // The four leading header bytes are skipped, so profile and level come only from the
            // parsed SPS and never from the header.
            data.skipBytes(4);
            // Only the low two bits are kept, and they hold the length minus one, so a byte of
            // 0xFF gives 3 + 1 = 4.
            int nalUnitLengthFieldLength = (data.readUnsignedByte() & 3) + 1;
            // A 3-byte length field is rejected here; IllegalStateException is not the exception
            // caught below, so it leaves parse unwrapped.
            if (nalUnitLengthFieldLength == 3) {
                throw new IllegalStateException();
            }

            ArrayList initializationData = new ArrayList();
            // The SPS count is the low five bits, so 0xE1 gives 1.
            int numSequenceParameterSets = data.readUnsignedByte() & 31;
            for (int i = 0; i < numSequenceParameterSets; i++) {
                initializationData.add(buildNalUnitForChild(data));
            }

            // The PPS count uses the whole byte, so it ranges from 0 to 255.
            int numPictureParameterSets = data.readUnsignedByte();
            for (int j = 0; j < numPictureParameterSets; j++) {
                initializationData.add(buildNalUnitForChild(data));
            }

            // Default values.
            int width = -1;
            int height = -1;
            int bitDepthLuma = -1;
            int bitDepthChroma = -1;
            int colorSpace = -1;
            int colorRange = -1;
            int colorTransfer = -1;
            int maxNumRefFrames = 16;
            float pixelWidthHeightRatio = 1;

            String codecs = null;
            // Every SPS is added before any PPS, so when the count is above zero, index 0 holds
            // the first SPS.
            if (numSequenceParameterSets > 0) {
                byte[] sps = (byte[]) initializationData.get(0);
                // Offset 4 skips the start code that buildNalUnitForChild put in front, so the SPS
                // parser sees only bytes 4 to length.
                SpsInfo spsInfo = SpsParser.parseSps(4, sps.length, (byte[]) initializationData.get(0));
                width = spsInfo.width;
                height = spsInfo.height;
                // The SPS stores bit depths minus 8, so a stored 0 means 8 bits.
                bitDepthLuma = spsInfo.bitDepthLumaMinus8 + 8;
                bitDepthChroma = spsInfo.bitDepthChromaMinus8 + 8;
                colorSpace = spsInfo.colorSpace;
                colorRange = spsInfo.colorRange;
                colorTransfer = spsInfo.colorTransfer;
                maxNumRefFrames = spsInfo.maxNumRefFrames;
                pixelWidthHeightRatio = spsInfo.pixelWidthHeightRatio;
                // Each of the three values is printed as two upper-case hex digits; profile 100,
                // flags 0 and level 40 give "avc1.640028".
                codecs = String.format("avc1.%02X%02X%02X", spsInfo.profileIdc, spsInfo.constraintFlags, spsInfo.levelIdc);
            }

            return new AvcConfig(
                initializationData,
                nalUnitLengthFieldLength,
                width,
                height,
                bitDepthLuma,
                bitDepthChroma,
                colorSpace,
                colorRange,
                colorTransfer,
                maxNumRefFrames,
                pixelWidthHeightRatio,
                codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Reads past the end of a short buffer surface as the parser exception, with the cause
            // kept.
            throw ParserException2.create(e, "Error parsing AVC config");
        }
    }

    /**
     * Length in bytes of the NAL unit length field, read as one less than its value.
     */
    public final int nalUnitLengthFieldLength;
    /**
     * Stays null when the record has no SPS; otherwise it holds the avc1 string built in parse.
     */
    public final String codecs;

    // Video format.
    public final int width;
    public final int height;
    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;
    /**
     * Set to 16 when there is no SPS to read it from.
     */
    public final int maxNumRefFrames;
    /**
     * Holds the SPS units first, then the PPS units, and each unit starts with a 4-byte start
     * code.
     */
    public final ArrayList initializationData;
    public final float pixelWidthHeightRatio;
    public final int bitDepthLuma;
    public final int bitDepthChroma;

    /**
     * Stores every argument exactly as passed, including the list reference.
     */
    public AvcConfig(
        ArrayList initializationData,
        int nalUnitLengthFieldLength,
        int width,
        int height,
        int bitDepthLuma,
        int bitDepthChroma,
        int colorSpace,
        int colorRange,
        int colorTransfer,
        int maxNumRefFrames,
        float pixelWidthHeightRatio,
        String codecs) {
        this.initializationData = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.bitDepthLuma = bitDepthLuma;
        this.bitDepthChroma = bitDepthChroma;
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.colorTransfer = colorTransfer;
        this.maxNumRefFrames = maxNumRefFrames;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.codecs = codecs;
    }

    /**
     * Reads a two-byte length, then returns a new array of length + 4 bytes: the start code
     * followed by the payload. A length of 10 gives 14 bytes. The reader ends up just past the
     * payload.
     */
    private static byte[] buildNalUnitForChild(ParsableByteArray data) {
        int length = data.readUnsignedShort();
        // The position is captured before skipping, so the copy below reads the payload that the
        // skip just passed over.
        int offset = data.position;
        data.skipBytes(length);
        // The payload is copied straight from the reader's backing array, which relies on position
        // indexing that array.
        byte[] size = data.data;
        final byte[] NAL_START_CODE = NalStartCode.BYTES;
        byte[] result = new byte[length + 4];
        // Only the first four bytes of the start-code constant are used.
        System.arraycopy(NAL_START_CODE, 0, result, 0, 4);
        System.arraycopy(size, offset, result, 4, length);
        return result;
    }

    /**
     * Parses AVC configuration data.
     *
     * @param data A {@link ParsableByteBuffer}, whose read position
     *     points to the start of the AVC configuration data to be parsed.
     * @return A parsed representation of the AVC configuration data.
     * @throws ParseException If the data cannot be parsed as AVC configuration data.
     */
    public static AvcConfig parse(ParsableByteBuffer data) throws ParseException {
        try {
            data.skipBytes(4);
            int nalUnitLengthFieldLength = (data.readUnsignedByte() & 3) + 1;
            if (nalUnitLengthFieldLength == 3) {
                throw new IllegalStateException();
            }
            ArrayList initializationData = new ArrayList();
            int numSequenceParameterSets = data.readUnsignedByte() & 31;
            for (int i = 0; i < numSequenceParameterSets; i++) {
                initializationData.add(buildNalUnitForChild(data));
            }
            int numPictureParameterSets = data.readUnsignedByte();
            for (int j = 0; j < numPictureParameterSets; j++) {
                initializationData.add(buildNalUnitForChild(data));
            }
            // Default values.
            int width = -1;
            int height = -1;
            int bitDepthLuma = -1;
            int bitDepthChroma = -1;
            int colorSpace = -1;
            int colorRange = -1;
            int colorTransfer = -1;
            int maxNumRefFrames = 16;
            float pixelWidthHeightRatio = 1;
            String codecs = null;
            if (numSequenceParameterSets > 0) {
                byte[] sps = (byte[]) initializationData.get(0);
                // Same offset of 4 as above, to skip the prepended start code.
                SpsData spsData =
                    CloseHelper.parseSps(
                        4,
                        sps.length,
                        (byte[]) initializationData.get(0));
                width = spsData.width;
                height = spsData.height;
                bitDepthLuma = spsData.bitDepthLumaMinus8 + 8;
                bitDepthChroma = spsData.bitDepthChromaMinus8 + 8;
                colorSpace = spsData.colorSpace;
                colorRange = spsData.colorRange;
                colorTransfer = spsData.colorTransfer;
                maxNumRefFrames = spsData.maxNumRefFrames;
                pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
                codecs = String.format("avc1.%02X%02X%02X", spsData.profileIdc, spsData.constraintFlags, spsData.levelIdc);
            }
            return new AvcConfig(
                initializationData,
                nalUnitLengthFieldLength,
                width,
                height,
                bitDepthLuma,
                bitDepthChroma,
                colorSpace,
                colorRange,
                colorTransfer,
                maxNumRefFrames,
                pixelWidthHeightRatio,
                codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw ParseException.create(e, "Error parsing AVC config");
        }
    }

    /**
     * Mirrors the other buildNalUnitForChild, reading from a ParsableByteBuffer and using the
     * ByteConstants start code.
     */
    private static byte[] buildNalUnitForChild(ParsableByteBuffer data) {
        int length = data.readUnsignedShort();
        int offset = data.position;
        data.skipBytes(length);
        byte[] size = data.data;
        final byte[] NAL_START_CODE = ByteConstants.NAL_START_CODE;
        byte[] result = new byte[length + 4];
        System.arraycopy(NAL_START_CODE, 0, result, 0, 4);
        System.arraycopy(size, offset, result, 4, length);
        return result;
    }
}
