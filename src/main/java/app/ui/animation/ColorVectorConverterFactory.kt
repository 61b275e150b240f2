package app.ui.animation

import app.net.s_2
import app.graphics.v0_2
import app.graphics.x1_2
import transfer.c_2
import transfer.e_2

/**
 * Returns the conversion from [s_2] back to a color: the clamped components are read in the
 * color space e_2.t and the color is then converted into [colorSpace].
 */
fun ColorFromVectorConverter(colorSpace: c_2): (s_2) -> v0_2 = {
    v0_2(
        v0_2.a(
            x1_2.a(
                it.b.coerceIn(0f, 1f),
                it.c.coerceIn(-0.5f, 0.5f),
                it.d.coerceIn(-0.5f, 0.5f),
                it.a.coerceIn(0f, 1f),
                e_2.t
            ),
            colorSpace
        )
    )
}
