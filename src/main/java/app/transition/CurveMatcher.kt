/*
 * Picks an exit animation from where a return is aimed. Each normalized screen rectangle (left,
 * top, right, bottom) in the map is paired with an animation resource id, and distance scores how
 * far apart two such rectangles are. TransitionSetupHelper normalizes a launch rectangle, takes
 * the entry with the smallest distance, and passes its value to overridePendingTransition.
 */
package app.transition

import kotlin.math.abs

/**
 * The map is built once, the first time the object is accessed, and holds no other state.
 */
object CurveMatcher {

    // Sum of the absolute differences of the four coordinates
    fun distance(left: FloatArray, right: FloatArray): Float {
        // Both arrays need at least four elements, or indexing throws. For example, (0, 0, 1, 0.5)
        // against (0, 0.1, 1, 0.6) gives 0 + 0.1 + 0 + 0.1 = 0.2.
        return 0.until(4).map { abs(left[it] - right[it]) }.sum()
    }

    // Normalized screen regions (left, top, right, bottom) mapped to exit animation resource ids
    val interpolators: Map<FloatArray, Int> = mapOf(
        floatArrayOf(0f, 0f, 1f, 0.5f) to 2130772015,
        floatArrayOf(0f, 0.5f, 1f, 1f) to 2130772016,
        floatArrayOf(0f, 0f, 1f, 0.25f) to 2130772017,
        floatArrayOf(0f, 0.25f, 1f, 0.5f) to 2130772018,
        floatArrayOf(0f, 0.5f, 1f, 0.75f) to 2130772019,
        floatArrayOf(0f, 0.75f, 1f, 1f) to 2130772020,
        floatArrayOf(0f, 0f, 0.5f, 0.5f) to 2130772021,
        floatArrayOf(0.5f, 0f, 1f, 0.5f) to 2130772022,
        floatArrayOf(0f, 0.5f, 0.5f, 1f) to 2130772023,
        floatArrayOf(0.5f, 0.5f, 1f, 1f) to 2130772024,
        floatArrayOf(0f, 0f, 0.333f, 0.25f) to 2130772025,
        floatArrayOf(0.333f, 0f, 0.666f, 0.25f) to 2130772029,
        floatArrayOf(0.666f, 0f, 1f, 0.25f) to 2130772030,
        floatArrayOf(0f, 0.25f, 0.333f, 0.5f) to 2130772031,
        floatArrayOf(0.333f, 0.25f, 0.666f, 0.5f) to 2130772032,
        floatArrayOf(0.666f, 0.25f, 1f, 0.5f) to 2130772033,
        floatArrayOf(0f, 0.5f, 0.333f, 0.75f) to 2130772034,
        floatArrayOf(0.333f, 0.5f, 0.666f, 0.75f) to 2130772035,
        floatArrayOf(0.666f, 0.5f, 1f, 0.75f) to 2130772036,
        floatArrayOf(0f, 0.75f, 0.333f, 1f) to 2130772026,
        floatArrayOf(0.333f, 0.75f, 0.666f, 1f) to 2130772027,
        floatArrayOf(0.666f, 0.75f, 1f, 1f) to 2130772028
    )

}
