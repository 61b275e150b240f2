/*
 * f_2 runs two suspending phases in order and keeps one running remaining value. Both phases
 * subtract each reported delta from it, and i is called after every change.
 */
package f0

import d70.h0_2
import draggable.p0_2

// Runs the approach for the fling velocity, then animates to the final snap offset.
class f_2(
    val h: Float,
    val j: p0_2,
    val g: j_2,
    val i: (Float) -> Unit
) : suspend (h0_2) -> a_2<Float, c0.p_2> {

    override suspend fun invoke(scope: h0_2): a_2<Float, c0.p_2> {
        val provider = g.a
        // The start takes its size from g.a.a(h) and its sign from h. For example, h = -500 with a
        // result of 120 gives -120; h = 0 gives 0.
        val abs = Math.abs(provider.a(h))
        var remaining = Math.signum(h) * abs
        i(remaining)

        val approachState = j_2.b(g, j, remaining, h) { delta ->
            remaining -= delta
            i(remaining)
        }

        // The second phase starts from approachState, so it must run after the first phase
        // returns. remaining is reset to the new target.
        val finalOffset = g.a.b(approachState.h())
        remaining = finalOffset
        return o_2.b(
            j,
            finalOffset,
            finalOffset,
            c0.o_2.h(approachState, 0.0f, 0.0f, 30),
            g.d
        ) { delta ->
            remaining -= delta
            i(remaining)
        }
    }
}
