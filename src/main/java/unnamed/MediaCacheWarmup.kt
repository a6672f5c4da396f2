/*
 * Probes every media URL at the same time and picks one to cache by scoring each usable response
 * on latency and declared size. Each probe runs as its own async child of the receiving scope, and
 * awaitAll waits for all of them. Probes whose result holds no value are skipped. Scores come from
 * the MediaScoring in the configuration. The highest score wins, or the smallest file wins when no
 * score exceeds 0.0001.
 */
package unnamed

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlin.time.Duration.Companion.milliseconds

suspend fun CoroutineScope.mediaCacheWarmup(manager: MediaFileCacheManager, configuration: CacheConfiguration, mediaUrlList: List<String>): MediaCandidate {
    AppLog.debug("MediaFileCacheManager", LogMessage(MediaUrlsLogMessage(mediaUrlList)))
    
    val dp = configuration.selection.scoring as MediaScoring
    val a = configuration.request.timeout
    val startTime = SystemClock.elapsedRealtime()
    
    val requests = mediaUrlList.map { s ->
        async {
            manager.probe(s, a)
        }
    }
    
    val responses = requests.awaitAll()
    
    // Safely parse the HTTP responses for content type and size
    val validResponses = responses.mapIndexedNotNull { index, result ->
        val response = result.getOrNull() ?: return@mapIndexedNotNull null
        // mapIndexedNotNull keeps the original index, so each URL is still paired with its own
        // probe after earlier entries have been skipped.
        val url = mediaUrlList[index]
        @Suppress("UNCHECKED_CAST")
        val headers = response.headers as Map<String, List<String>>
        
        val contentType = headers["Content-Type"]?.firstOrNull() ?: ""
        // A missing or non-numeric length becomes Long.MAX_VALUE, so such a file loses to any file
        // with a known size in the smallest-file fallback.
        val contentLength = headers["Content-Length"]?.firstOrNull()?.toLongOrNull() ?: Long.MAX_VALUE
        
        MediaCandidate(
            url,
            response.latency,
            contentType,
            contentLength
        )
    }.map { response ->
        val typeScore = dp.latencyScorer.score(response.latency.inWholeMilliseconds)
        val sizeScore = dp.sizeScorer.score(response.contentLength)
        MediaCandidate(response.url, response.latency, response.contentType, response.contentLength, sizeScore + typeScore)
    }
    
    val endTime = SystemClock.elapsedRealtime()
    val d = endTime - startTime
    
    // When no probe gave a usable response, the first URL is returned with the total elapsed time
    // as its latency. An empty mediaUrlList makes first() throw NoSuchElementException.
    if (validResponses.isEmpty()) {
        val firstUrl = mediaUrlList.first()
        val durationDuration = d.milliseconds
        return MediaCandidate(firstUrl, durationDuration)
    }
    
    val bestResponse = validResponses.maxBy { it.score }
    AppLog.debug("MediaFileCacheManager", LogMessage(MediaCandidatesLogMessage(validResponses)))
    
    // Without a meaningful score, fall back to the smallest file.
    return if (bestResponse.score > 0.0001) {
        bestResponse
    } else {
        validResponses.minBy { it.contentLength }
    }
}
