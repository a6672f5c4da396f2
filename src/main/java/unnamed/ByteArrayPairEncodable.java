/*
 * Wraps two byte arrays as the ASN.1 SEQUENCE { INTEGER 0, OCTET STRING first, OCTET STRING second
 * }.
 */
package unnamed;

public final class ByteArrayPairEncodable extends Asn1Object {
    public final byte[] firstBytes;
    public final byte[] secondBytes;

    public ByteArrayPairEncodable(byte[] first, byte[] second) {
        // Both arrays go through ByteArrays.cloneOf in the constructor, not on every encode.
        this.firstBytes = ByteArrays.cloneOf(first);
        this.secondBytes = ByteArrays.cloneOf(second);
    }

    @Override
    public final Asn1Primitive toAsn1Primitive() {
        EncodableVector vector = new EncodableVector(0, false);
        // The leading INTEGER 0 is a fixed first element that is written on every encode.
        vector.add(new Asn1Integer(0L));
        vector.add(new OctetStringValue(this.firstBytes));
        vector.add(new OctetStringValue(this.secondBytes));
        SequenceValue sequence = new SequenceValue(vector, 0);
        sequence.encodedLength = -1;
        return sequence;
    }
}
