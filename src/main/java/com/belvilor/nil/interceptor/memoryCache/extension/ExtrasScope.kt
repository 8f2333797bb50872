/*
 * Updates the memory-cache extra by copying it into a builder, applying the caller's block, and
 * storing the rebuilt copy.
 */
package com.belvilor.nil.interceptor.memoryCache.extension

import com.belvilor.nil.core.scope.ExtrasScope
import com.belvilor.nil.interceptor.memoryCache.model.MemoryCacheExtra

public fun ExtrasScope.memoryCache(
    scope: MemoryCacheExtra.Builder.() -> Unit,
) {
    extras.update(MemoryCacheExtra.ExtrasKey) { extra ->
        extra.newBuilder()
            .apply(scope)
            .build()
    }
}
