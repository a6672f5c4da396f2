/*
 * Converts between hex text and bytes through one shared HexCodec. decodeHex streams decoded bytes
 * into a buffer, decodeHexStrict decodes the whole string in one range call, and encodeHex maps
 * each byte to two alphabet characters. Any exception is rethrown as a DecodingException or
 * EncodingException that has a prefixed message and keeps the original cause.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Utility class for converting hex data to bytes and back again.
 */
public abstract class HexUtil {
	public static final HexCodec CODEC = new HexCodec();

	public static byte[] decodeHex(String hexEncoded) {
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();

		try {
			CODEC.decode(hexEncoded, bOut);
		} catch (Exception e) {
			throw new DecodingException(Messages.appendMessage(e, new StringBuilder("exception decoding Hex string: ")), e);
		}

		return bOut.toByteArray();
	}

	public static byte[] decodeHexStrict(String hexEncoded)
	{
		try
		{
			return CODEC.decodeRange(0, hexEncoded.length(), hexEncoded);
		}
		catch (Exception e)
		{
			throw new DecodingException(Messages.appendMessage(e, new StringBuilder("exception decoding Hex string: ")), e);
		}
	}

	/**
	 * Encodes the first length bytes of byteArray, and a zero or negative length yields an empty
	 * array. For example, length 100 runs chunks of 36, 36 and 28 bytes for 200 output bytes. A
	 * length beyond the array ends in an EncodingException.
	 */
	public static byte[] encodeHex(int length, byte[] byteArray) {
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();

		try {
			final HexCodec codec = CODEC;
			if (length >= 0) {
				// 72 bytes hold two characters for each of the at most 36 input bytes in a chunk.
				byte[] out = new byte[72];
				int idx = 0;

				// encode in chunks of at most 36 input bytes
				while (length > 0) {
					int hexLength = Math.min(36, length);
					final int to = idx + hexLength;
					int outLength = 0;
					for (; idx < to; idx++) {
						final byte b = byteArray[idx];
						int next = outLength + 1;
						// The high nibble is written first, so 0xAB becomes alphabet[10] followed
						// by alphabet[11].
						out[outLength] = codec.alphabet[(b & 0xff) >>> 4];
						outLength += 2;
						out[next] = codec.alphabet[b & 0xf];
					}
					bOut.write(out, 0, outLength);
					length -= hexLength;
					idx = to;
				}
			}
		} catch (Exception e) {
			throw new EncodingException(Messages.appendMessage(e, new StringBuilder("exception encoding Hex string: ")), e);
		}

		return bOut.toByteArray();
	}
}
