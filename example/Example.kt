// Plays the image loader's part: runs the memory cache before and after loading each request.
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import com.belvilor.nil.core.chain.Chain
import com.belvilor.nil.core.chain.ChainResult
import com.belvilor.nil.core.contract.Request
import com.belvilor.nil.core.foundation.Interceptor
import com.belvilor.nil.core.model.Settings
import com.belvilor.nil.core.scope.ExtrasScope
import com.belvilor.nil.core.scope.ListScope
import com.belvilor.nil.core.util.Extras
import com.belvilor.nil.core.util.Resource
import com.belvilor.nil.interceptor.memoryCache.extension.memoryCache

public suspend fun main(args: Array<String>) {
    // Whatever the memoryCache() extension adds here runs on every request, before and after
    // loading.
    val interceptors = ListScope<Interceptor>().apply { memoryCache() }.items
    val settings = Settings(Extras())
    // Throws unless the first argument parses as an Int and the second is exactly true or false.
    ExtrasScope(settings.extras).memoryCache {
        maxSize = args[0].toInt()
        enabled = args[1].toBooleanStrict()
    }
    for (name in args.drop(2)) {
        val chain = Chain(Request(name))
        // map calls every interceptor before any checks the results.
        val served = interceptors.map { it.intercept(settings, chain) }
            .any { it is ChainResult.Process && it.chain.painter != null }
        if (served) {
            println("$name: from memory cache")
        } else {
            // Setting the top byte makes the ARGB colour opaque.
            val painter = ColorPainter(Color(name.hashCode() or 0xFF000000.toInt()))
            val loaded = chain.copy(painter = Resource.Result.Success(painter))
            // Second pass with a Success painter, which the cache stores.
            interceptors.forEach { it.intercept(settings, loaded) }
            println("$name: loaded")
        }
    }
}
