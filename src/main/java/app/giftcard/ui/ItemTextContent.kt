/*
 * Two bodies are picked by kind: kind 0 shows BarcodeView for a GiftCardTransactionDetailsUiState,
 * and any other kind shows the target String through f4_2.b with 131070 as last argument.
 */
package app.giftcard.ui

import W.f4_2
import a0.j_2

class ItemTextContent(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : sl.n_2<dl.C_2>(3), rl.q_2<Any?, Any?, Any?, dl.C_2> {
    override fun b(p1: Any?, p2: Any?, p3: Any?): dl.C_2 {
        when (this.kind) {
            0 -> {
                val composer = p2 as j_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.u()) {
                    composer.x()
                } else {
                    BarcodeView(this.target as GiftCardTransactionDetailsUiState, composer, 8)
                }
                return dl.C_2.a
            }
            else -> {
                val composer = p2 as j_2
                // This branch masks with 0x11 rather than 0x51, so bit 0x40 is ignored: changed =
                // 0x50 still passes, while 0x11 fails.
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.u()) {
                    composer.x()
                } else {
                    f4_2.b(
                        this.target as String, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0, 131070,
                    )
                }
                return dl.C_2.a
            }
        }
    }
}
