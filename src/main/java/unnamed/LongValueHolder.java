/*
 * Mutable box around a single long that prints as just the number.
 */
package unnamed;

import java.io.Serializable;

public final class LongValueHolder implements Serializable {
    public long element;

    @Override
    public final String toString() {
        return String.valueOf(element);
    }
}
