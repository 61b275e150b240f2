/*
 * Packs x and y velocities, in pixels per second, as the float bits of a Long's high and low
 * halves; the getters decode those bits, while copy, plus and minus decode them, work per axis and
 * repack with packFloats.
 */
package ui.units

import instrumentation.packFloats

@JvmInline
value class Velocity(val packedValue: Long) {
    val x: Float
        get() {
            val value = packedValue
            return Float.fromBits((value shr 32).toInt())
        }

    val y: Float
        get() {
            val value = packedValue
            return Float.fromBits((value and 0xFFFFFFFF).toInt())
        }

    fun copy(x: Float = this.x, y: Float = this.y) = Velocity(x.packFloats(y))

    companion object {
        val Zero = Velocity(0.0f.packFloats(0.0f))
    }

    operator inline fun plus(other: Velocity): Velocity {
        return Velocity((x + other.x).packFloats(y + other.y))
    }

    operator inline fun minus(other: Velocity): Velocity {
        return Velocity((x - other.x).packFloats(y - other.y))
    }

    override fun toString(): String {
        return "($x, $y) px/sec"
    }
}
