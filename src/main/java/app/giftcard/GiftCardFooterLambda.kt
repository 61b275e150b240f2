/*
 * Holds the state, the click callback and the change value that ColorCardButton needs, and makes
 * that call whenever it is invoked with a composer.
 */
package app.giftcard

import kotlin.jvm.internal.Lambda
import app.units.c2_2
import app.units.k_2

class GiftCardFooterLambda(
    val state: GiftCardTransactionDetailsState,
    val onClick: () -> Unit,
    val changed: Int,
) : Lambda<Unit>(2),
    Function2<k_2, Int, Unit> {
    override fun invoke(
        composer: k_2,
        changed: Int,
    ) {
        val flags = c2_2.a(this.changed or 1)
        ColorCardButton(state = state, onClick = onClick, composer = composer, changed = flags)
    }
}
