/*
 * Base node that stores the coordinates passed to V and builds its requester from itself at
 * construction. getAttachedCoordinates hands those coordinates out only while their o() call
 * returns true.
 */
package app.relocation

import androidx.compose.ui.node.o_2
import c2.v_2
import d2.f_2
import d2.k_2
import app.relocation.j_2

public abstract class BringIntoViewNode : androidx.compose.ui.e_2.c_2(), d2.h_2, e2.v_2, e2.e_2 {
    public var coordinates: v_2? = null
    public val requester: j_2 = j_2(this)

    final override fun n(local: k_2<Any?>): Any? {
        return d2.g_2.a(this, local)
    }

    final override fun V(coordinates: o_2) {
        this.coordinates = coordinates
    }

    override fun m0(): f_2 {
        return d2.b_2.a
    }

    final override fun f(value: Long) {
    }

    /**
     * Returns null both before V has run and when o() returns false, so callers must handle a
     * missing value.
     */
    public fun getAttachedCoordinates(): v_2? {
        return coordinates?.takeIf { it.o() }
    }
}
