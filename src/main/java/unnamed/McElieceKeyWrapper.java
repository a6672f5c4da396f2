/*
 * Presents McEliece CCA2 private-key parameters as a java.security.PrivateKey. The parameters are
 * transient, so serialization writes the default fields and then the PKCS#8 encoding. readObject
 * rebuilds the parameters by decoding that encoding. equals and hashCode compare the parameter
 * values themselves, not object identity.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.PrivateKey;

public final class McElieceKeyWrapper implements PrivateKey {
    /**
     * Serialized streams are checked against this fixed id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Not serialized directly; readObject restores it from the written encoding.
     */
    public transient McElieceKeyParams keyParams;

    /**
     * Serialize the key wrapper.
     *
     * @param out output stream to write to.
     * @throws IOException if the key wrapper cannot be written.
     */
    private void writeObject(ObjectOutputStream out)
        throws IOException {
        
        //
        // Write out default serialization
        //
        out.defaultWriteObject();
        //
        // Write out the key's encoding
        //
        out.writeObject(this.getEncoded());
    }

    /**
     * Must read in the same order that writeObject wrote: default fields first, then the encoded
     * byte array.
     */
    private void readObject(
        ObjectInputStream in)
        throws IOException, ClassNotFoundException {

        in.defaultReadObject();

        byte[] enc = (byte[])in.readObject();
        Object o = ObjectDecoder.decode(PrivateKeyInfo.getInstance(enc));
        // The decoded object must be this parameter type, or the cast throws ClassCastException.
        this.keyParams = (McElieceKeyParams) o;
    }

    @Override
    public final boolean equals(Object o) {
        // Compares n, k, the field, the Goppa polynomial, the permutation and the matrix; the
        // digest is not part of the comparison.
        if ( o == null
        || o instanceof McElieceKeyWrapper == false
        || keyParams.n != ((McElieceKeyWrapper) o).keyParams.n 
        || keyParams.k != ((McElieceKeyWrapper) o).keyParams.k
        || !keyParams.field.equals(((McElieceKeyWrapper) o).keyParams.field)
        || !keyParams.goppaPoly.equals(((McElieceKeyWrapper) o).keyParams.goppaPoly)
        || !keyParams.permutation.equals(((McElieceKeyWrapper) o).keyParams.permutation)
        || !keyParams.matrix.equals(((McElieceKeyWrapper) o).keyParams.matrix)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        // Each value is folded in with a multiplier of 37, and the permutation is hashed through
        // its element array.
        int result = keyParams.k;
        result = 37 * result + keyParams.n;
        result = 37 * result + keyParams.field.polynomial;
        result = 37 * result + keyParams.goppaPoly.hashCode();
        result = 37 * result + ArrayHasher.hash(keyParams.permutation.elements);
        result = 37 * result + keyParams.matrix.hashCode();
        return result;
    }

    @Override
    public final String getAlgorithm() {
        return "McEliece-CCA2";
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final byte[] getEncoded() {
        // Builds a PrivateKeyInfo from the algorithm identifier and a key spec made of n, k,
        // field, polynomial, permutation and digest.
        try {
            return new PrivateKeyInfo(
                    new AlgorithmIdentifier(PqcOids.mcElieceCca2),
                    new McElieceKeySpec(keyParams.n,
                            keyParams.k,
                            keyParams.field,
                            keyParams.goppaPoly,
                            keyParams.permutation,
                            ByteUtil.digestAlgorithm(keyParams.digest)),
                    null,
                    null
            ).getEncoded();
        } catch (IOException e) {
            // Callers get null instead of an exception when encoding fails.
            return null;
        }
    }
}
