/*
 * A lazy-item body that shows PrimaryButton with the stored DetailsButtonAction, the optional
 * color scheme and 64 as last argument, guarded by the 0x51 mask test.
 */
package app.giftcard.ui

import a0.j_2
import color.ColorScheme
import de.belnoza.ui.giftcards.overview.details.DetailsButtonAction

class ItemActionContent(
    onClick: DetailsButtonAction,
    @JvmField val scheme: ColorScheme?,
) : sl.n_2<dl.C_2>(3), rl.q_2<K.c_2, j_2, Int, dl.C_2> {
    @JvmField
    val onClick: rl.a_2<dl.C_2> = onClick

    override fun b(scope: K.c_2, composer: j_2, changed: Int): dl.C_2 {
        if ((changed and 0x51) == 16 && composer.u()) {
            composer.x()
        } else {
            val scheme = this.scheme
            PrimaryButton(this.onClick as DetailsButtonAction, scheme, composer, 64)
        }
        return dl.C_2.a
    }
}
