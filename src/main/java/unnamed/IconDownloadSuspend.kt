/*
 * Downloads an info icon image within a time limit. It returns the result, or null when it fails.
 */
package unnamed

import java.io.InputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class IconDownloadSuspend(
    private val source: IconSource,
    val url: String?
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val resultRef = Ref.ObjectRef<Any?>()
        val connectionRef = Ref.ObjectRef<HttpsURLConnection?>()
        val streamRef = Ref.ObjectRef<InputStream?>()

        try {
            // The limit is 1000 ms. The URL cast runs inside the try, so if it fails that
            // exception is caught and logged as well.
            TimeoutRunner.withTimeout(1000L, IconFetchBlock(connectionRef, source.urlFactory(url) as URL, resultRef, streamRef, source, null))
        } catch (e: Exception) {
            Logger2.log(3, "Unable to download the info icon image", e)
        } finally {
            // The stream and the connection are closed only if the fetch block set them.
            streamRef.element?.close()
            connectionRef.element?.disconnect()
        }

        return resultRef.element
    }
}
