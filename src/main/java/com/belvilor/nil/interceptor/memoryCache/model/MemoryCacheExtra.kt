/*
 * Holds memory-cache settings, defaulting to 100 entries and enabled, and converts between this
 * immutable value and the mutable builder used by scope blocks; its key is built from the default
 * instance.
 */
package com.belvilor.nil.interceptor.memoryCache.model

import com.belvilor.nil.core.util.Extras

public data class MemoryCacheExtra(
    val maxSize: Int = 100,
    val enabled: Boolean = true,
) {

    public class Builder(
        var maxSize: Int,
        var enabled: Boolean,
    ) {

        internal fun build(): MemoryCacheExtra = MemoryCacheExtra(
            maxSize = maxSize,
            enabled = enabled,
        )

    }

    internal fun newBuilder(): Builder = Builder(
        maxSize = maxSize,
        enabled = enabled,
    )

    public companion object {

        public val ExtrasKey: Extras.Key<MemoryCacheExtra> = Extras.Key(MemoryCacheExtra())

    }

}
