/*
 * An IOException that holds its own cause, set only by the two-argument constructor; the
 * message-only form reports a null cause.
 */
package unnamed;

import java.io.IOException;

public final class ReadException extends IOException {
    private Throwable cause;

    @Override
    public final Throwable getCause() {
        return this.cause;
    }

    public ReadException(String message) {
        super(message);
    }

    public ReadException(String message, IllegalArgumentException cause) {
        super(message);
        this.cause = cause;
    }
}
