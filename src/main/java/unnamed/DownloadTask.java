/*
 * Pairs a URL with a deferred result; equality and hashing use both fields.
 */
package unnamed;

public final class DownloadTask {
    public final String url;
    public final DeferredResult deferred;

    public DownloadTask(String url, DeferredResult deferred) {
        this.url = url;
        this.deferred = deferred;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DownloadTask)) return false;
        DownloadTask that = (DownloadTask) other;
        // Both fields are dereferenced directly, so both must be non-null for equals, hashCode and
        // toString to work.
        return url.equals(that.url) && deferred.equals(that.deferred);
    }

    @Override
    public final int hashCode() {
        int res = url.hashCode();
        res = 31 * res + deferred.hashCode();
        return res;
    }

    @Override
    public final String toString() {
        return "DownloadTask(url=" + url + ", deferred=" + deferred + ")";
    }
}
