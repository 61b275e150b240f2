/*
 * Casts its argument to c0_2 and calls h with v_2.D and the stored text. Any other argument type
 * throws ClassCastException.
 */
package app.util2

import j2.c0_2
import j2.v_2

class StringTagLambda(val text: String) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) = (p as c0_2).h(v_2.D, text)
}
