/*
 * Implements a duration spec with no delay that is never infinite; its single switch point is
 * durationMillis.
 */
package app.net

/**
 * Holds the initial value until [durationMillis] has passed, then jumps to the target value.
 * The velocity stays the initial velocity throughout.
 */
class VectorizedFixedSpec<V : MotionVector>(
    override val durationMillis: Int
) : DurationSpec<V> {

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V =
        if (playTimeNanos < durationMillis * 1_000_000L) {
            initialValue
        } else {
            targetValue
        }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        return initialVelocity
    }

    override fun getEndVelocity(
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        return initialVelocity
    }

    override fun getDurationNanos(
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): Long {
        // Same conversion as the value check, so the reported duration equals the switch point.
        return durationMillis * 1_000_000L
    }

    override val delayMillis: Int
        get() = 0

    override fun isInfinite(): Boolean = false
}
