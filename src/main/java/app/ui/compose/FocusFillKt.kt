/*
 * fillFocus wraps a modifier with a FocusFillModifier built from onFill and from the given
 * autofill types, which R turns into a list.
 */
package app.ui.compose

import androidx.compose.ui.platform.r2_2
import k1.w_2

@JvmField
var defaultSpec: p1.c2_2? = null

@JvmField
var defaultStyle: p1.p0_2? = null

@JvmField
var defaultDrawContext: r1.a_2? = null

fun androidx.compose.ui.e_2.fillFocus(vararg autofillTypes: w_2, onFill: n60.l_2<in String, z50.z_2>): androidx.compose.ui.e_2 {
    return androidx.compose.ui.c_2.a(this, r2_2.a_5, FocusFillModifier(a60.n_2.R(autofillTypes), onFill))
}
