// Stand-in for the image loader's core, which hosts this plug-in.
package com.belvilor.nil.core.scope

import com.belvilor.nil.core.util.Extras

public class ExtrasScope(public val extras: Extras)

public class ListScope<T>(public val items: MutableList<T> = mutableListOf()) {
    public fun add(item: T) {
        items += item
    }
}
