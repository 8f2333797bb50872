/*
 * Stores painters by request, stamping each with the time of its last write or read, and drops the
 * oldest stamps once the count exceeds maxSize.
 */
package com.belvilor.nil.interceptor.memoryCache.util

import androidx.compose.ui.graphics.painter.Painter

import com.belvilor.nil.core.contract.Cache
import com.belvilor.nil.core.contract.Request

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
internal class LruMemoryCache(
    private val maxSize: Int
) : Cache<Request, Painter> {

    private val cache: MutableMap<Request, ValueWithTime<Painter>> = mutableMapOf()

    init {
        ensureSize()
    }

    override fun has(key: Request): Boolean {
        return key in cache
    }

    override fun set(key: Request, value: Painter) {
        cache[key] = ValueWithTime(value)
        ensureSize()
    }

    override fun get(key: Request): Painter {
        // Callers must check has first, because a missing key throws IllegalArgumentException.
        val value = requireNotNull(cache[key])
        // Refreshing the stamp on read makes eviction least recently used rather than by insertion
        // order.
        cache[key] = value.copy(time = Clock.System.now())
        return value.painter
    }

    // Keeps the most recently used entries and drops the rest.
    private fun ensureSize() {
        if (cache.size <= maxSize) return

        // With maxSize 2 and 3 entries, sorting newest first and removing indices 2 until 3 drops
        // only the oldest entry.
        cache.entries
            .sortedByDescending { it.value.time }
            .subList(maxSize.coerceAtMost(cache.size), cache.size)
            .forEach { cache.remove(it.key) }
    }

}
