/*
 * A painter that draws nothing and reports o1.f_2.c as its size.
 */
package drawablepainter

import app.graphics2.g_2

internal object EmptyPainter : s1.c_2() {
    override fun h(): Long {
        return o1.f_2.c
    }

    override fun g_2.j() {
    }
}
