package work.database

import app.analytics.events2.s0_2

/**
 * Limits stack traces to [maxDepth] frames (1024 by default), keeping the first and last parts of
 * the stack trace if it's over the limit.
 */
public class StackTraceLimiter(
    val maxDepth: Int = 1024,
) : s0_2,
    oe.b_2 {
    /**
     * Returns the same array when it is within the limit. With 1500 frames and maxDepth 1024,
     * frames 0–511 and 988–1499 are kept; an odd limit gives the extra frame to the front.
     */
    override fun a(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        val size = elements.size
        if (size <= maxDepth) return elements

        val endFrames = maxDepth / 2
        val frontFrames = maxDepth - endFrames

        val result = arrayOfNulls<StackTraceElement>(maxDepth)

        System.arraycopy(
            elements,
            0,
            result,
            0,
            frontFrames,
        )

        System.arraycopy(
            elements,
            size - endFrames,
            result,
            frontFrames,
            endFrames,
        )

        // The cast holds because the two copies fill exactly maxDepth slots.
        @Suppress("UNCHECKED_CAST")
        return result as Array<StackTraceElement>
    }

    // Supplies the value selected by the id held in maxDepth
    override fun zza(): Any? =
        when (maxDepth) {
            1 -> zc.z_2.o0()
            2 -> zc.z_2.E0()
            3 -> zc.z_2.F0()
            else -> zc.z_2.W0()
        }
}
