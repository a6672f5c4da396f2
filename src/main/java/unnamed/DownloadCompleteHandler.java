/*
 * Completion callback for a download: it logs the URL, then wraps the result in a DownloadOutcome.
 * The outcome holds a DownloadedFile keyed by the response's info.key only when both the file and
 * response.info are non-null. Otherwise it holds null.
 */
package unnamed;

import java.io.File;

import kotlin.jvm.functions.Function2;

public final class DownloadCompleteHandler extends LambdaBase implements Function2 {
    final FileDownloadManager owner;
    final String url;

    public DownloadCompleteHandler(FileDownloadManager owner, String url) {
        super(2);
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final Object invoke(Object result, Object fileResult) {
        DownloadResponse response = (DownloadResponse)result;
        File file = (File)fileResult;
        owner.logger.debug("DownloadManager", new DownloadLogMessage(this.url));
        DownloadedFile fallback = null;
        DownloadInfo info;
        if (response != null) {

            info = response.info;
        } else {
            info = null;
        }
        if (file != null && info != null) {

            fallback = new DownloadedFile(info.key, file);
        }

        return new DownloadOutcome(fallback);
    }
}
