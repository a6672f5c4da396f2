/*
 * Resolves a photo URI on the fetcher's work dispatcher, then switches to its result dispatcher to
 * deliver either the photo or a failure.
 */
package unnamed

import kotlinx.coroutines.withContext

class PhotoUriLoader(private val fetcher: BlockingHttpFetcher) {

    suspend fun load() {
        val uri = withContext(fetcher.contextProvider.workDispatcher()) {
            fetcher.resolvePhotoUri()
        }
        // A null URI is the only failure signal here; exceptions from resolvePhotoUri propagate
        // out of load.
        if (uri != null) {
            withContext(fetcher.contextProvider.resultDispatcher()) {
                fetcher.sendPhoto(uri)
            }
        } else {
            withContext(fetcher.contextProvider.resultDispatcher()) {
                fetcher.sendFailure()
            }
        }
    }
}
