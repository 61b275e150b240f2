/*
 * On each call of c, builds a fresh u_2 from items and onFill and adds it to the v_2 read from
 * z1_2.c_5 under target.d. It then returns the modifier with a FocusCoordinatesListener and a
 * FocusStateListener attached. Both share that u_2 and the nullable h_2 read from z1_2.b_4.
 */
package app.ui.compose

import androidx.compose.ui.platform.z1_2
import k1.h_2
import k1.u_2
import k1.v_2
import k1.w_2

class FocusFillModifier(list: List<w_2>, function1: n60.l_2<in String, z50.z_2>) :
    o60.m_2(3), n60.q_2<androidx.compose.ui.e_2, w0.k_2, Int, androidx.compose.ui.e_2> {

    @JvmField
    val items: List<w_2> = list

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val onFill: n60.l_2<String, z50.z_2> = function1 as n60.l_2<String, z50.z_2>

    override fun c(modifier: androidx.compose.ui.e_2, composer: w0.k_2, changed: Int): androidx.compose.ui.e_2 {
        composer.e(1552247785)
        val focusManager = composer.I(z1_2.b_4) as h_2?
        val target = u_2(this.items, this.onFill)
        // Register the node so autofill results are routed back to it.
        (composer.I(z1_2.c_5) as v_2).a.put(target.d, target)
        val result = androidx.compose.ui.focus.a_2.a(
            androidx.compose.ui.layout.c_2.a(modifier, FocusCoordinatesListener(target)),
            FocusStateListener(focusManager, target)
        )
        composer.F()
        return result
    }
}
