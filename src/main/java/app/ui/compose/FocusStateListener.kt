/*
 * For each focus change, calls b on the h_2 with the target when a() is true and a otherwise; a
 * null manager makes it do nothing.
 */
package app.ui.compose

import k1.h_2
import k1.u_2

/** Tells autofill when the composable gains or loses focus. */
class FocusStateListener(@JvmField val focusManager: h_2?, @JvmField val target: u_2) :
    o60.m_2(1), n60.l_2<n1.u_2, z50.z_2> {
    override fun e(focusState: n1.u_2): z50.z_2 {
        val manager = this.focusManager
        if (manager != null) {
            val focused = focusState.a()
            val node = this.target
            if (focused) {
                manager.b(node)
            } else {
                manager.a(node)
            }
        }
        return z50.z_2.a
    }
}
