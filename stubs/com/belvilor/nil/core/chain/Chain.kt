// Stand-in for the image loader's core, which hosts this plug-in.
package com.belvilor.nil.core.chain

import androidx.compose.ui.graphics.painter.Painter
import com.belvilor.nil.core.contract.Request
import com.belvilor.nil.core.util.Resource

public data class Chain(
    val request: Request,
    val painter: Resource<Painter>? = null,
)

public sealed interface ChainResult {
    public data object Skip : ChainResult
    public data class Process(val chain: Chain) : ChainResult
}
