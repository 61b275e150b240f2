package app.velocity

/**
 * Helper class for tracking the velocity of touch events on both axes.
 */
class VelocityTracker2D {
    private val xTracker = VelocityTracker1D()
    private val yTracker = VelocityTracker1D()

    var currentOffset: Long = o1.c_2.b

    /**
     * [lastEventTime] is only required for the impulse calculation.
     */
    var lastEventTime = 0L

    /**
     * The index advances before writing, so after a reset the first sample lands in slot 1.
     */
    fun addPosition(timeMillis: Long, position: Long) {
        // Each axis keeps its samples in a ring buffer of 20 entries.
        xTracker.index = (xTracker.index + 1) % 20
        addDataPoint(xTracker.samples, xTracker.index, timeMillis, o1.c_2.d(position))
        yTracker.index = (yTracker.index + 1) % 20
        addDataPoint(yTracker.samples, yTracker.index, timeMillis, o1.c_2.e(position))
    }

    fun calculateVelocity(maximumVelocity: Long): Long {
        // Throws IllegalStateException unless both values taken from maximumVelocity are positive.
        check(z2.r_2.c(maximumVelocity) > 0f && z2.r_2.d(maximumVelocity) > 0f) {
            "maximumVelocity should be a positive value. You specified=" + z2.r_2.g(maximumVelocity)
        }
        val velocity = ca.b_2.a(
            xTracker.calculateVelocity(z2.r_2.c(maximumVelocity)),
            yTracker.calculateVelocity(z2.r_2.d(maximumVelocity))
        )

        return velocity
    }

    /**
     * Nulls every sample slot and restarts both rings at index 0, along with the event time.
     */
    fun resetTracking() {
        xTracker.samples.fill(null)
        xTracker.index = 0
        yTracker.samples.fill(null)
        yTracker.index = 0
        lastEventTime = 0L
    }
}
