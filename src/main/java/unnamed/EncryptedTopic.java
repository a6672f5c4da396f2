/*
 * Holds an encrypted topic, its key identifier and its encapsulated key, with content-based
 * equality, so two instances built from equal byte arrays compare and hash alike.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

import kotlin.text.StringsKt;

public final class EncryptedTopic
{

    public final byte[] encryptedTopic;
    public final String keyIdentifier;
    public final byte[] encapsulatedKey;

    /**
     * Stores the array references as given, so later writes to the caller's arrays change this
     * object, its equality and its hash.
     */
    public EncryptedTopic(byte[] encryptedTopic, String keyIdentifier, byte[] encapsulatedKey)
    {
        this.encryptedTopic = encryptedTopic;
        this.keyIdentifier = keyIdentifier;
        this.encapsulatedKey = encapsulatedKey;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;

        if(obj instanceof EncryptedTopic)
        {
            EncryptedTopic other = (EncryptedTopic)obj;

            // Arrays.equals compares byte contents rather than identity, so a different
            // EncryptedTopic with matching bytes and identifier still returns true.
            return Arrays.equals(encryptedTopic, other.encryptedTopic) && keyIdentifier.contentEquals(other.keyIdentifier) && Arrays.equals(encapsulatedKey, other.encapsulatedKey);
        } else
        {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        // Hashes array contents with Arrays.hashCode so that objects equal under equals also hash
        // the same.
        return Objects.hash(new Object[] {
                Integer.valueOf(Arrays.hashCode(encryptedTopic)), keyIdentifier, Integer.valueOf(Arrays.hashCode(encapsulatedKey))
        });
    }

    @Override
    public final String toString()
    {
        // Both byte arrays are decoded to text with Kotlin's decodeToString, which reads them as
        // UTF-8, for display.
        return "EncryptedTopic { ".concat(new StringBuilder("EncryptedTopic=").append(StringsKt.decodeToString(encryptedTopic)).append(", KeyIdentifier=").append(keyIdentifier).append(", EncapsulatedKey=").append(StringsKt.decodeToString(encapsulatedKey)).append(" }").toString());
    }
}
