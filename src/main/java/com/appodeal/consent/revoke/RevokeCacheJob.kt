/*
 * Wipes cached consent entries in three steps: it initialises the cache store with the application
 * context, runs CacheInitJob, then clears each entry listed in CacheRegistry with its own
 * ClearCacheEntryJob.
 */
package com.appodeal.consent.revoke

import android.content.Context
import com.appodeal.consent.cache.CacheInitJob
import com.appodeal.consent.cache.CacheRegistry
import com.appodeal.consent.cache.CacheStore
import com.appodeal.consent.cache.ClearCacheEntryJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RevokeCacheJob(
    private val privacyCacheRepo: CacheStore,
    private val context: Context
) {

    suspend operator fun invoke() {
        val appContext = context.applicationContext
        privacyCacheRepo.init(appContext)

        withContext(Dispatchers.IO) {
            CacheInitJob(privacyCacheRepo).invoke()
        }

        // The registry's current list is read once and the entries are cleared one after another,
        // since each withContext call suspends until its job completes.
        CacheRegistry.items.value.forEach { cacheEntry ->
            withContext(Dispatchers.IO) {
                ClearCacheEntryJob(cacheEntry, privacyCacheRepo).invoke()
            }
        }
    }
}
