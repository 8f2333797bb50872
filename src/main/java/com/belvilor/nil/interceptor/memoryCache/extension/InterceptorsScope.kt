/*
 * Adds a newly constructed memory-cache interceptor, whose per-key caches begin empty, to an
 * interceptor list.
 */
package com.belvilor.nil.interceptor.memoryCache.extension

import com.belvilor.nil.core.foundation.Interceptor
import com.belvilor.nil.core.scope.ListScope
import com.belvilor.nil.interceptor.memoryCache.impl.MemoryCacheInterceptor

public fun ListScope<Interceptor>.memoryCache() {
    add(MemoryCacheInterceptor())
}
