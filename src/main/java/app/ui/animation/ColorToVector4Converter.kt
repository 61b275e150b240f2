package app.ui.animation

import app.net.s_2
import app.graphics.v0_2
import transfer.e_2

/** Converts a color into the color space e_2.t and stores alpha first, then the three components. */
internal val ColorToVector4Converter: (v0_2) -> s_2 = { color ->
    val converted = v0_2.a(color.a, e_2.t)
    val red = v0_2.h(converted)
    val green = v0_2.g(converted)
    val blue = v0_2.e(converted)
    val alpha = v0_2.d(converted)
    s_2(alpha, red, green, blue)
}
