// Stand-in for the image loader's core, which hosts this plug-in.
package com.belvilor.nil.core.composable

import com.belvilor.nil.core.util.Extras

public val compositeKeyHash: Extras.Key<Int> = Extras.Key(0)
