/*
 * Lazily builds a log message for a failed download from the network failure's cause message and
 * the URL.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DownloadFailedMessage extends AbstractLambda implements Function0 {
    final NetworkFailure networkError;
    final String url;

    public DownloadFailedMessage(NetworkFailure networkError, String url) {
        super(0);
        this.networkError = networkError;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        // The text is built only when invoked. A null cause throws NullPointerException here,
        // while a null message or URL prints as null.
        return "Download failed (" + this.networkError.cause.getMessage() + "): " + this.url;
    }
}
