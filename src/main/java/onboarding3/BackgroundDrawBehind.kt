/*
 * Provides one shared callback, INSTANCE, which showOnboarding passes to the container's draw
 * modifier. Each invoke builds two brushes from fixed colour literals and passes them as a list to
 * w0.e_2.j on the receiver.
 */
package onboarding3

import kotlin.jvm.internal.Lambda

class BackgroundDrawBehind(arity: Int) : Lambda<Unit>(arity), (w0.f_2) -> Unit {
    companion object {
        val INSTANCE = BackgroundDrawBehind(1)
    }

    override fun invoke(drawBehind: w0.f_2) {
        // draw a gradient
        val colorStart = E6.e_2.c(0xFFFFB3C7)
        val colorStartBrush = u0.c0_2(colorStart)
        val colorEnd = E6.e_2.c(0xFFE1BBF1)
        val colorEndBrush = u0.c0_2(colorEnd)

        w0.e_2.j(
            drawBehind,
            u0.S_2.a_2.b(listOf(colorStartBrush, colorEndBrush)),
            0L,
            0L,
            0.0f,
            null,
            0,
            126
        )
    }
}
