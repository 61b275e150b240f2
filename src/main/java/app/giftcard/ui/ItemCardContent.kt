/*
 * Two roles are picked by kind. Kind 0 is a lazy-item body showing GiftCardDetailScreen for the ui
 * state, and any other kind builds a modifier from a V.c0_2 target. The modifier branch keeps
 * three values in the composer across calls: a size state, a center callback and a size-update
 * callback. Each is created only when its slot read equals j_2.a_2.a or the input it depends on
 * has changed.
 */
package app.giftcard.ui

import N0.D0_2
import N0.W0_2
import a0.j_2
import a0.k0_2
import a0.m1_2

class ItemCardContent(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : sl.n_2<Any?>(3), rl.q_2<Any?, Any?, Any?, Any?> {
    override fun b(p1: Any?, p2: Any?, p3: Any?): Any? {
        val target = this.target
        when (this.kind) {
            0 -> {
                val composer = p2 as j_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.u()) {
                    composer.x()
                } else {
                    GiftCardDetailScreen(target as GiftCardTransactionDetailsUiState, composer, 8)
                }
                return dl.C_2.a
            }
            else -> {
                // Composed modifier; the size state and both callbacks are remembered across recompositions
                val modifier = p1 as n0.h_2
                val composer = p2 as j_2
                composer.J(1980580247)
                val density = composer.h(D0_2.f_4) as j1.b_2
                var sizeState = composer.f()
                val empty = j_2.a_2.a
                // The size state starts from j1.j_2(0L) and depends on no input, so it is created
                // once and then shared by both callbacks.
                if (sizeState === empty) {
                    sizeState = Kl.g0_2.k(j1.j_2(0L), m1_2.a)
                    composer.C(sizeState)
                }
                val size = sizeState as k0_2
                val manager = target as V.c0_2
                val managerChanged = composer.m(manager)
                var center = composer.f()
                // The center callback is rebuilt when composer.m(manager) reports a change, so it
                // always captures the current manager with the shared size state.
                if (managerChanged || center === empty) {
                    center = Hf.o_2(1, manager, size)
                    composer.C(center)
                }
                val sourceCenter = center as rl.a_2<*>
                val densityChanged = composer.I(density)
                var sizeUpdate = composer.f()
                // The size-update callback is rebuilt when the density changes, tying it to the
                // current density and the same size state.
                if (densityChanged || sizeUpdate === empty) {
                    sizeUpdate = V.j0_2(density, size)
                    composer.C(sizeUpdate)
                }
                val onSizeChanged = sizeUpdate as rl.l_2<*, *>
                val spec: D.s_2 = V.M_2.a_5
                // The element holds both callbacks and is combined with the incoming modifier
                // through n0.g_2.a keyed by W0_2.a_5; that combined modifier is the return value.
                val element = V.O_2(sourceCenter, onSizeChanged)
                val result = n0.g_2.a(modifier, W0_2.a_5, element)
                composer.B()
                return result
            }
        }
    }
}
