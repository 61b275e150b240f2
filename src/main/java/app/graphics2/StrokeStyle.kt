/*
 * Describes how a line is stroked: its width, miter limit, cap and join. Equality, hashing and the
 * text form are all built from these fields plus a path effect.
 */
package app.graphics2

import app.graphics.PathEffect
import app.graphics.StrokeCap
import app.graphics.StrokeJoin
import app.hashing.HashCodes

class StrokeStyle(
    val width: Float = 0.0f,
    val miter: Float = 4.0f,
    val cap: StrokeCap = StrokeCap.Butt,
    val join: StrokeJoin = StrokeJoin.Miter,
) : DrawStyle() {
    /**
     * The getter always returns null. So in equals two styles are never told apart by path effect,
     * and hashCode always adds 0 for it.
     */
    val pathEffect: PathEffect?
        get() = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StrokeStyle) return false
        // Width and miter are checked first, and cap, join and path effect only when both match.
        // All four must match for true.
        if (width == other.width && miter == other.miter) {
            if (cap != other.cap) return false
            if (join != other.join) return false
            if (pathEffect != other.pathEffect) return false
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        val result = width.hashCode() * 31
        return ((HashCodes.mixFloat(miter, result, 31) + cap.hashCode()) * 31 + join.hashCode()) * 31 +
            (pathEffect?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // A cap value other than the three named ones prints as "Unknown" instead of failing. The
        // join names below work the same way.
        val capName = when (cap) {
            StrokeCap.Butt -> "Butt"
            StrokeCap.Round -> "Round"
            StrokeCap.Square -> "Square"
            else -> "Unknown"
        }
        val joinName = when (join) {
            StrokeJoin.Miter -> "Miter"
            StrokeJoin.Round -> "Round"
            StrokeJoin.Bevel -> "Bevel"
            else -> "Unknown"
        }
        return "Stroke(width=$width, miter=$miter, cap=$capName, join=$joinName, pathEffect=$pathEffect)"
    }
}
