/*
 * Drives the one memory-cache interceptor directly, with one Extras holding both the cache
 * settings and the composite key hash. request() writes the hash into those extras and then calls
 * intercept. store() sends a Success painter, and served() sends none and takes the painter out of
 * a Process result. The tests check reuse of a stored painter, merged configuration,
 * least-recently-used eviction, disabling, one cache per hash, and that only successes are stored.
 */
package com.belvilor.nil.interceptor.memoryCache

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import com.belvilor.nil.core.chain.Chain
import com.belvilor.nil.core.chain.ChainResult
import com.belvilor.nil.core.composable.compositeKeyHash
import com.belvilor.nil.core.contract.Request
import com.belvilor.nil.core.foundation.Interceptor
import com.belvilor.nil.core.model.Settings
import com.belvilor.nil.core.scope.ExtrasScope
import com.belvilor.nil.core.scope.ListScope
import com.belvilor.nil.core.util.Extras
import com.belvilor.nil.core.util.Resource
import com.belvilor.nil.interceptor.memoryCache.extension.memoryCache
import com.belvilor.nil.interceptor.memoryCache.model.MemoryCacheExtra
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull

class MemoryCacheTest {

    /**
     * single() throws unless memoryCache() added exactly one interceptor.
     */
    private val interceptor = ListScope<Interceptor>().apply { memoryCache() }.items.single()
    private val extras = Extras()
    private val scope = ExtrasScope(extras)

    private fun request(name: String, painter: Resource<Painter>? = null, hash: Int = 0): ChainResult =
        runBlocking {
            // Written before intercept because the cache is chosen by this hash, as the last test
            // but one shows.
            extras.update(compositeKeyHash) { hash }
            interceptor.intercept(Settings(extras), Chain(Request(name), painter))
        }

    /**
     * Returns the stored painter so that a test can compare it with what comes back.
     */
    private fun store(name: String, hash: Int = 0) =
        Resource.Result.Success(ColorPainter(Color.Red)).also { request(name, it, hash) }

    /**
     * Null when the result is Skip or carries no painter.
     */
    private fun served(name: String, hash: Int = 0) =
        (request(name, hash = hash) as? ChainResult.Process)?.chain?.painter

    @Test
    fun repeatedRequestIsServedTheStoredPainter() {
        // An empty cache gives Skip, not a Process without a painter.
        assertEquals(ChainResult.Skip, request("a"))
        val stored = store("a")
        assertEquals(ChainResult.Process(Chain(Request("a"), stored)), request("a"))
    }

    @Test
    fun extrasScopeChangesOnlyWhatItSets() {
        scope.memoryCache { }
        // An empty block still writes the defaults, maxSize 100 and enabled true.
        assertEquals(MemoryCacheExtra(maxSize = 100, enabled = true), extras[MemoryCacheExtra.ExtrasKey])
        scope.memoryCache { maxSize = 1 }
        // Keeps the maxSize of 1 set just before it.
        scope.memoryCache { enabled = false }
        assertEquals(MemoryCacheExtra(maxSize = 1, enabled = false), extras[MemoryCacheExtra.ExtrasKey])
    }

    @Test
    fun leastRecentlyUsedIsDroppedPastMaxSize() {
        scope.memoryCache { maxSize = 2 }
        // Spaced so that no tie of times decides the ranking.
        store("a")
        // Each pause keeps the timestamps at least a millisecond apart.
        Thread.sleep(1)
        store("b")
        Thread.sleep(1)
        // Reading a leaves b least recently used, so c, the third entry past maxSize 2, pushes b
        // out.
        served("a")
        Thread.sleep(1)
        store("c")
        assertNull(served("b"))
        assertNotNull(served("a"))
        assertNotNull(served("c"))
    }

    @Test
    fun disabledSkipsAndStoresNothing() {
        store("a")
        scope.memoryCache { enabled = false }
        assertEquals(ChainResult.Skip, request("a"))
        store("b")
        scope.memoryCache { enabled = true }
        // b was not stored while the cache was disabled.
        assertNull(served("b"))
    }

    @Test
    fun oneCachePerCompositeKeyHashKeepingItsFirstMaxSize() {
        scope.memoryCache { maxSize = 1 }
        store("a", hash = 1)
        assertNull(served("a", hash = 2))
        assertNotNull(served("a", hash = 1))
        // The cache for hash 1 keeps maxSize 1, so storing b drops a.
        scope.memoryCache { maxSize = 2 }
        store("b", hash = 1)
        assertNull(served("a", hash = 1))
    }

    @Test
    fun onlySuccessIsStoredAndAHeldPainterIsNotReplaced() {
        request("a", Resource.Loading)
        // Neither Loading nor Failure is stored.
        request("a", Resource.Result.Failure)
        assertNull(served("a"))
        store("a")
        // A chain that already holds a painter gets Skip, so the stored one is not put in its
        // place.
        assertEquals(ChainResult.Skip, request("a", Resource.Loading))
    }

}
