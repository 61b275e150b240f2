/*
 * A lazy-item body that draws BannerSection for the stored ui state with 8 as last argument,
 * unless the 0x51 mask test leads to composer.x().
 */
package app.giftcard.ui

import a0.j_2

class ItemBannerContent(
    @JvmField val state: GiftCardTransactionDetailsUiState,
) : sl.n_2<dl.C_2>(3), rl.q_2<K.c_2, j_2, Int, dl.C_2> {
    override fun b(scope: K.c_2, composer: j_2, changed: Int): dl.C_2 {
        if ((changed and 0x51) == 16 && composer.u()) {
            composer.x()
        } else {
            BannerSection(this.state, composer, 8)
        }
        return dl.C_2.a
    }
}
