package app.ui.animation

import app.net.e2_2
import app.net.f2_2
import app.net.s_2
import app.graphics.v0_2
import transfer.c_2

/**
 * Creates the converter between a color and [s_2] for the given color space.
 */
val ColorVectorConverter: (c_2) -> e2_2<v0_2, s_2> = { colorSpace ->
    val fromVector = ColorFromVectorConverter(colorSpace)
    f2_2.a_5
    e2_2(ColorToVector4Converter, fromVector)
}
