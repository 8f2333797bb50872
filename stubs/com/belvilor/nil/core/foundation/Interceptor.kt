// Stand-in for the image loader's core, which hosts this plug-in.
package com.belvilor.nil.core.foundation

import com.belvilor.nil.core.chain.Chain
import com.belvilor.nil.core.chain.ChainResult
import com.belvilor.nil.core.model.Settings
import com.belvilor.nil.core.util.Level

public abstract class Interceptor(public val levels: Array<Level>) {
    public abstract suspend fun intercept(settings: Settings, chain: Chain): ChainResult
}
