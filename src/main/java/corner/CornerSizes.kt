package corner

import ui.units.Dp
import ui.units.dp

/**
 * [RoundedCorners] with every corner at 50% of the shape's size.
 */
internal val DEFAULT: RoundedCorners = PercentCornerSize(50f).let { RoundedCorners(it, it, it, it) }

/**
 * Creates a [RoundedCorners] in which each corner has the same size in DP set to the provided
 * [size].
 *
 * @param size The corner size in DP.
 */
internal fun allCorners(size: Dp): RoundedCorners {
    // One instance serves all four corners; it only holds a val, so nothing can diverge between
    // them.
    val cornerSize = DpCornerSize(size)
    // Argument order is topStart, topEnd, bottomEnd, bottomStart, clockwise from top start, the
    // same order corners() uses.
    return RoundedCorners(cornerSize, cornerSize, cornerSize, cornerSize)
}

/**
 * Creates a [RoundedCorners] with the provided corners sizes in DP.
 *
 * @param topStart the top start corner size in DP.
 * @param topEnd the top end corner size in DP.
 * @param bottomEnd the bottom end corner size in DP.
 * @param bottomStart the bottom start corner size in DP.
 *
 * Avoid passing corners with same size if it can be created with [allCorners].
 * Corners are set clockwise starting from top start.
 */
internal fun corners(
    topStart: Dp = 0.0.dp,
    topEnd: Dp = 0.0.dp,
    bottomEnd: Dp = 0.0.dp,
    bottomStart: Dp = 0.0.dp
): RoundedCorners =
    RoundedCorners(
        topStart = DpCornerSize(topStart),
        topEnd = DpCornerSize(topEnd),
        bottomEnd = DpCornerSize(bottomEnd),
        bottomStart = DpCornerSize(bottomStart)
    )
