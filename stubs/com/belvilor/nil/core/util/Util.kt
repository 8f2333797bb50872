// Stand-in for the image loader's core, which hosts this plug-in.
package com.belvilor.nil.core.util

public class Extras {

    private val values: MutableMap<Key<*>, Any?> = mutableMapOf()

    @Suppress("UNCHECKED_CAST")
    public operator fun <T> get(key: Key<T>): T = if (key in values) values[key] as T else key.default

    public fun <T> update(key: Key<T>, block: (T) -> T) {
        values[key] = block(get(key))
    }

    // Compared by identity.
    public class Key<T>(public val default: T)

}

public enum class Level { REQUEST, PAINTER }

public sealed interface Resource<out T> {

    public data object Loading : Resource<Nothing>

    public sealed interface Result<out T> : Resource<T> {
        public data class Success<out T>(val value: T) : Result<T>
        public data object Failure : Result<Nothing>
    }

}
