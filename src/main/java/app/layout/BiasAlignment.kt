package app.layout

import app.net.f1_2
import ui.units.n_2
import kotlin.math.roundToInt

/**
 * The content is positioned on an axis that has a size which is
 * this much greater than (for bias values between 0 and 1) or less than
 * (for bias values between -1 and 0) the content's size. For example,
 * 0.5 will position the corresponding side of the content halfway towards the
 * boundary of the modifier element; -0.5 will position the corresponding
 * side on the opposite side of the boundary. 1 and -1 will position the
 * corresponding side on the boundary. Values outside of the range from -1 to 1
 * can be used to align the content completely outside of the surrounding
 * composable.
 */

data class BiasAlignment(val horizontalBias: Float, val verticalBias: Float) : Alignment {

    override fun align(size: Long, space: Long, layoutDirection: n_2): Long {
        // Convert to Px first and only round at the end, to avoid rounding twice while calculating
        // the new positions
        // sizes carry the width in the upper and the height in the lower 32 bits
        val centerX = ((space shr 32).toInt() - (size shr 32).toInt()).toFloat() / 2f
        // Masking keeps only the lower 32 bits, so the width in the upper half never leaks into
        // the height.
        val centerY = ((space and 0xffffffffL).toInt() - (size and 0xffffffffL).toInt()).toFloat() / 2f
        // Right-to-left layouts negate the horizontal bias, so start and end swap sides.
        val resolvedHorizontalBias = if (layoutDirection == n_2.Ltr) {
            horizontalBias
        } else {
            -1 * horizontalBias
        }
        // Half the free space times (1 + bias). With a space of 100, a size of 20 and a bias of
        // 0.5, this gives 40 * 1.5 = 60.
        val x = centerX * (1 + resolvedHorizontalBias)
        val y = centerY * (1 + verticalBias)
        // Rounding happens only here, once per axis, after both offsets are computed.
        return f1_2.a(x.roundToInt(), y.roundToInt())
    }

    /**
     * A vertical aligner based off of a [bias]. Can be used in scopes which only align vertically.
     *
     * @param bias The relative alignment bias. `-1` is the top side, `1` is the bottom side, and `0` is the vertical
     * center.
     */
    data class Vertical(val bias: Float) : Alignment.Vertical {
        override fun align(size: Int, space: Int): Int {
            // Bias -1 always yields 0; bias 1 yields the whole free space, for example 100 - 20 =
            // 80.
            val centerY = (space - size).toFloat() / 2f
            val y = centerY * (1 + bias)
            return y.roundToInt()
        }
    }

    /**
     * A horizontal aligner based off of a [bias]. Can be used in scopes which only align horizontally.
     *
     * @param bias The relative alignment bias. `-1` is the start side, `1` is the end side, and `0` is the horizontal
     * center.
     */
    data class Horizontal(val bias: Float) : Alignment.Horizontal {
        override fun align(size: Int, space: Int, layoutDirection: n_2): Int {
            val centerX = (space - size).toFloat() / 2f
            // Negation mirrors the offset in right-to-left layouts: bias 1 there behaves like bias
            // -1 in left-to-right.
            val resolvedBias = if (layoutDirection == n_2.Ltr) bias else -1 * bias
            val x = centerX * (1 + resolvedBias)
            return x.roundToInt()
        }
    }
}
