/*
 * Loads a requested file and wraps the outcome in a ResultBox. On success it is a Uri, on failure
 * a FailureBox.
 */
package unnamed

import android.net.Uri

import java.io.File

class LoadFileCoroutine(
    private val `$target`: FileLoader,
    private val `$req`: FileRequest,
    private val `$owner`: Any?,
) {
    suspend fun run(): ResultBox {
        val file = `$target`.load(`$req`)
        val result: File? =
            if (file is FailureBox) null else file as File?
        val value: Any? =
            if (result != null) {
                // Caching is skipped when the cache manager has no value. The Uri is still
                // returned.
                `$target`.cacheManager.value
                    ?.store(result, `$owner`)
                Uri.fromFile(result)
            } else {
                val exception =
                    ResultBox.exceptionOf(file) ?: Exception("Unknown error")
                FailureBox(exception)
            }
        return ResultBox(value)
    }
}
