package ui.transition

import de.belnoza.belnoza.R
import kotlin.math.abs

/**
 * Grid of screen regions for the reverse robin animations.
 * Keys are rectangles (left, top, right, bottom) as fractions of the screen size and values are animation resources.
 *
 * The points are rounded to 3 decimals
 * Possible values are: .0, .25, .333, .5, .666, .75, 1.0
 * To make it a bit more easy to read
 */
object TransitionGrid {
    /**
     * Keys are FloatArray, which compares by identity, so a lookup with an equal new array never
     * finds an entry; the map is only iterated, as TransitionSetupHelper does. Regions from
     * different grids overlap, and the nearest one is chosen across all of them. With distance,
     * bounds (0.1, 0.0, 0.9, 0.45) give 0.1 + 0 + 0.1 + 0.05 = 0.25 against 1x2_1 (0, 0, 1, 0.5)
     * and 0.1 + 0 + 0.4 + 0.05 = 0.55 against 2x2_1 (0, 0, 0.5, 0.5), so 1x2_1 wins. 0.333 and
     * 0.666 stand for thirds, so a true third lands about 0.0003 off.
     */
    val gridRegions = mapOf(
        // 0.0, 0.0, 1.0, 0.5F
        // 0.0, 0.5, 1.0, 1.0F
        floatArrayOf(0.0F, 0.0F, 1.0F, 0.5F) to R.anim.transition_helper_reverse_robin_1x2_1,
        floatArrayOf(0.0F, 0.5F, 1.0F, 1.0F) to R.anim.transition_helper_reverse_robin_1x2_2,

        // 0.0, 0.0, 1.0, 0.25F
        // 0.0, 0.25, 1.0, 0.5F
        // 0.0, 0.5, 1.0, 0.75F
        // 0.0, 0.75, 1.0, 1.0F
        floatArrayOf(0.0F, 0.0F, 1.0F, 0.25F) to R.anim.transition_helper_reverse_robin_1x4_1,
        floatArrayOf(0.0F, 0.25F, 1.0F, 0.5F) to R.anim.transition_helper_reverse_robin_1x4_2,
        floatArrayOf(0.0F, 0.5F, 1.0F, 0.75F) to R.anim.transition_helper_reverse_robin_1x4_3,
        floatArrayOf(0.0F, 0.75F, 1.0F, 1.0F) to R.anim.transition_helper_reverse_robin_1x4_4,

        // 0.0, 0.0, 0.5, 0.5F
        // 0.5, 0.0, 1.0, 0.5F
        // 0.0, 0.5, 0.5, 1.0F
        // 0.5, 0.5, 1.0, 1.0F
        floatArrayOf(0.0F, 0.0F, 0.5F, 0.5F) to R.anim.transition_helper_reverse_robin_2x2_1,
        floatArrayOf(0.5F, 0.0F, 1.0F, 0.5F) to R.anim.transition_helper_reverse_robin_2x2_2,
        floatArrayOf(0.0F, 0.5F, 0.5F, 1.0F) to R.anim.transition_helper_reverse_robin_2x2_3,
        floatArrayOf(0.5F, 0.5F, 1.0F, 1.0F) to R.anim.transition_helper_reverse_robin_2x2_4,

        // 0.0, 0.0, 0.333, 0.25F
        // 0.333, 0.0, 0.666, 0.25F
        // 0.666, 0.0, 1.0, 0.25F
        // 0.0, 0.25, 0.333, 0.5F
        // 0.333, .25, 0.666, 0.5F
        // 0.666, .25, 1.0, 0.5F
        // 0.0, 0.5, 0.333, .75F
        // 0.333, 0.5, 0.666, 0.75F
        // 0.666, 0.5, 1.0, 0.75F
        // 0.0, 0.75, 0.333, 1.0F
        // 0.333, 0.75, 0.666, 1.0F
        // 0.666, 0.75, 1.0, 1.0F
        floatArrayOf(0.0F, 0.0F, 0.333F, 0.25F) to R.anim.transition_helper_reverse_robin_3x4_1,
        floatArrayOf(0.333F, 0.0F, 0.666F, 0.25F) to R.anim.transition_helper_reverse_robin_3x4_2,
        floatArrayOf(0.666F, 0.0F, 1.0F, 0.25F) to R.anim.transition_helper_reverse_robin_3x4_3,

        floatArrayOf(0.0F, 0.25F, 0.333F, 0.5F) to R.anim.transition_helper_reverse_robin_3x4_4,
        floatArrayOf(0.333F, 0.25F, 0.666F, 0.5F) to R.anim.transition_helper_reverse_robin_3x4_5,
        floatArrayOf(0.666F, 0.25F, 1.0F, 0.5F) to R.anim.transition_helper_reverse_robin_3x4_6,

        floatArrayOf(0.0F, 0.5F, 0.333F, 0.75F) to R.anim.transition_helper_reverse_robin_3x4_7,
        floatArrayOf(0.333F, 0.5F, 0.666F, 0.75F) to R.anim.transition_helper_reverse_robin_3x4_8,
        floatArrayOf(0.666F, 0.5F, 1.0F, 0.75F) to R.anim.transition_helper_reverse_robin_3x4_9,

        floatArrayOf(0.0F, 0.75F, 0.333F, 1.0F) to R.anim.transition_helper_reverse_robin_3x4_10,
        floatArrayOf(0.333F, 0.75F, 0.666F, 1.0F) to R.anim.transition_helper_reverse_robin_3x4_11,
        floatArrayOf(0.666F, 0.75F, 1.0F, 1.0F) to R.anim.transition_helper_reverse_robin_3x4_12

    )

    /**
     * Compute the difference between two rectangles as the sum of the absolute differences of their
     * coordinates, there is no sqrt here as we are only comparing numbers on the same scale.
     */
    fun distance(f: FloatArray, g: FloatArray) = listOf(
        abs(f[0] - g[0]),
        abs(f[1] - g[1]),
        abs(f[2] - g[2]),
        abs(f[3] - g[3])
    ).sum()
}
