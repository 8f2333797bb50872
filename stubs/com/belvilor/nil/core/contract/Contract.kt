// Stand-in for the image loader's core, which hosts this plug-in.
package com.belvilor.nil.core.contract

public interface Cache<K, V> {
    public fun has(key: K): Boolean
    public operator fun set(key: K, value: V)
    public operator fun get(key: K): V
}

// What is to be loaded; equal requests share a cache entry.
public data class Request(val data: Any)
