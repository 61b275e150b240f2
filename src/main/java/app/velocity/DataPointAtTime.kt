package app.velocity

/**
 * Mutable so ring buffer slots are reused instead of reallocated.
 */
internal data class DataPointAtTime(
    /**
     * The time to which the data point corresponds.
     */
    var time: Long = 0,
    /**
     * The data value for that time.
     */
    var dataPoint: Float = 0f
)
