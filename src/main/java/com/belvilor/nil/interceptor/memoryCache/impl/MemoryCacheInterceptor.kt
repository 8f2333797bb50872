/*
 * Answers requests from an in-memory cache and fills that cache from successful painters. Settings
 * select one cache per composite key hash, created on first use with the configured size. A hit
 * while the chain has no painter yet returns a success painter, and every other outcome skips.
 */
package com.belvilor.nil.interceptor.memoryCache.impl

import com.belvilor.nil.core.chain.Chain
import com.belvilor.nil.core.chain.ChainResult
import com.belvilor.nil.core.composable.compositeKeyHash
import com.belvilor.nil.core.foundation.Interceptor
import com.belvilor.nil.core.model.Settings
import com.belvilor.nil.core.util.Level
import com.belvilor.nil.core.util.Resource
import com.belvilor.nil.interceptor.memoryCache.model.MemoryCacheExtra
import com.belvilor.nil.interceptor.memoryCache.util.LruMemoryCache

internal class MemoryCacheInterceptor : Interceptor(
    levels = arrayOf(Level.REQUEST, Level.PAINTER)
) {

    private val caches: MutableMap<Int, LruMemoryCache> = mutableMapOf()

    override suspend fun intercept(
        settings: Settings,
        chain: Chain,
    ): ChainResult {
        val extra = settings.extras[MemoryCacheExtra.ExtrasKey]
        if (!extra.enabled) return ChainResult.Skip

        val key = settings.extras[compositeKeyHash]

        // The size is read only when a cache is first created, so a later maxSize change does not
        // resize an existing cache for that key.
        val cache = caches.getOrPut(key) { LruMemoryCache(extra.maxSize) }

        // The null check keeps a painter already on the chain from being replaced by the cached
        // one.
        if (chain.painter == null && cache.has(chain.request)) {
            val painter = cache[chain.request]
            return ChainResult.Process(chain.copy(painter = Resource.Result.Success(painter)))
        }

        return when (val painter = chain.painter) {
            // Loading and failed painters are never stored.
            null, is Resource.Loading, is Resource.Result.Failure -> ChainResult.Skip
            is Resource.Result.Success -> {
                cache[chain.request] = painter.value
                ChainResult.Skip
            }
        }
    }

}
