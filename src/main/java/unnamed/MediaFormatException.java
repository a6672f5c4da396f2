package unnamed;

import androidx.media3.common.Format;

/** An exception that carries the format it relates to. */
public final class MediaFormatException extends Exception {

    /**
     * Keeps the cause together with the format the failure relates to.
     */
    public MediaFormatException(Exception exception, Format format) {
        super(exception);
        this.format = format;
    }

    public final Format format;
}
