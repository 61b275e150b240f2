/*
 * A lazy-item body that draws ItemHeader from the ui state and the color scheme held in item,
 * passing 72, guarded by the 0x51 mask test.
 */
package app.giftcard.ui

import a0.j_2
import color.ColorScheme

class ItemHeaderContent(
    @JvmField val item: ColorScheme?,
    @JvmField val state: GiftCardTransactionDetailsUiState,
) : sl.n_2<dl.C_2>(3), rl.q_2<K.c_2, j_2, Int, dl.C_2> {
    override fun b(scope: K.c_2, composer: j_2, changed: Int): dl.C_2 {
        if ((changed and 0x51) == 16 && composer.u()) {
            composer.x()
        } else {
            ItemHeader(this.state, this.item, composer, 72)
        }
        return dl.C_2.a
    }
}
