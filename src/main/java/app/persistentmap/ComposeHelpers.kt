/*
 * Supports caching composable lambdas across recompositions: a remembered holder keeps one
 * instance per group and invalidates the scopes it recorded when its block changes.
 */
package app.persistentmap

import app.units.Composer
import app.units.RecomposeScope
import app.units.ReusableScope

internal fun computeShift(number: Int, scale: Int): Int {
    val bitsPerGroup = 3
    val baseShift = 1
    // The shift is scale mod 10 times 3 plus 1; for example, number 1 with scale 12 shifts by 7,
    // giving 128.
    return number shl (baseShift + scale % 10 * bitsPerGroup)
}

fun Composer.rememberComposableLambda(key: Int, block: Any): ComposableLambda {
    startReplaceableGroup(key.rotateLeft(1))
    val cached: ComposableLambda
    val lambda = rememberedValue()
    // The first pass at this group stores a new lambda, and later passes reuse the cached one,
    // swapping only its block.
    if (lambda == Composer.Empty) {
        val newLambda = ComposableLambda(key, block, true)
        updateRememberedValue(newLambda)
        cached = newLambda
    } else {
        cached = lambda as ComposableLambda
        if (cached.block != block) {
            val current = cached.block
            val currentIsNull = current == null
            cached.block = block
            // Scopes are invalidated only when tracking is on and the old block was non-null, then
            // cleared so each is invalidated once.
            if (!currentIsNull && cached.tracked) {
                val scope = cached.scope
                if (scope != null) {
                    scope.invalidate()
                    cached.scope = null
                }
                val scopes = cached.scopes
                if (scopes != null) {
                    val len = scopes.size
                    for (i in 0 until len) {
                        scopes[i].invalidate()
                    }
                    scopes.clear()
                }
            }
        }
    }
    endReplaceableGroup()
    return cached
}

fun RecomposeScope?.isSameOrCompatible(other: RecomposeScope?): Boolean {
    // A null receiver matches anything; otherwise only two ReusableScope values can match.
    if (this == null) {
        return true
    }
    if (this is ReusableScope && other is ReusableScope) {
        return !this.isReusable() || this == other || this.block == other.block
    }
    return false
}
