/*
 * Depending on n, it calls value as a callback, feeds value's a and b fields to q_2.a and wraps
 * the result in h_2, or closes the fragment's navigator.
 */
package app.ui.detail

import B6.q_2
import j1.h_2
import j1.i_2
import selronia.SelroNiaClickoutFragment

// Several actions share this class; n selects which one runs on value.
class MultiActionRunnable(
    val n: Int,
    val value: Any,
) : () -> Any {
    override fun invoke(): Any =
        when (n) {
            0 -> {
                (value as (() -> Unit)).invoke()
                Unit
            }
            // Only this branch returns a value other than Unit.
            1 -> {
                val input = value as i_2
                val packed = q_2.a(input.a, input.b)
                h_2(packed)
            }
            else -> {
                val fragment = value as SelroNiaClickoutFragment
                fragment.getViewModel().navigator.close()
                Unit
            }
        }
}
