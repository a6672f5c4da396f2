/*
 * Wraps a parsed certificate built from encoded bytes, along with data derived from it; equality,
 * hashing and encoding all delegate to that certificate. Both fields are transient, so Java
 * serialization writes the encoded bytes after the default fields and `readObject` parses them
 * back. The constructor turns ClassCastException and IllegalArgumentException into `qt0` with a
 * "malformed data" message.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public final class SerializableCertificate implements zq3, Serializable {
    /**
     * A fixed ID keeps previously written streams readable as long as it stays unchanged.
     */
    private static final long serialVersionUID = 20170722001L;
    /**
     * Not written by `defaultWriteObject`; `writeObject` and `readObject` carry it as encoded
     * bytes instead.
     */
    public transient st0 certificate;
    public transient gx3 certificateData;

    public SerializableCertificate(byte[] bytes) {
        try {
            st0 parsed;
            try {
                // reading the field makes sure rt0 is initialised first
                List registered = rt0.a;
                h0 content = h0.q(bytes);
                // A null result becomes an IOException, which escapes the constructor through
                // `sneakyThrow` even though none is declared.
                if (content == null) {
                    throw new IOException("no content found");
                }
                parsed = st0.j(content);
            } catch (ClassCastException e) {
                throw new qt0(e, "malformed data: " + e.getMessage());
            } catch (IllegalArgumentException e) {
                throw new qt0(e, "malformed data: " + e.getMessage());
            }
            this.certificate = parsed;
            this.certificateData = parsed.c.m;
        } catch (Throwable thrown) {
            // Rethrows everything unchanged, including the checked IOException and the `qt0` built
            // above.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SerializableCertificate)) {
            return false;
        }
        // Only the parsed certificate is compared, because `certificateData` is derived from it.
        return this.certificate.equals(((SerializableCertificate)obj).certificate);
    }

    @Override
    public final byte[] getEncoded() {
        return this.certificate.getEncoded();
    }

    @Override
    public final int hashCode() {
        return this.certificate.hashCode();
    }

    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        // Reads the byte array written by `writeObject` and re-parses it; `certificateData` is
        // recomputed because it was not stored.
        this.certificate = st0.j(objectInputStream.readObject());
        this.certificateData = this.certificate.c.m;
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
        // The encoded bytes must follow `defaultWriteObject`, mirroring the read order.
        objectOutputStream.writeObject(this.certificate.getEncoded());
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime. The return type lets callers
        // write `throw sneakyThrow(...)`, though the method never returns.
        throw (T) thrown;
    }
}
