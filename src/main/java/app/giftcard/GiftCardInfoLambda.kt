/*
 * Keeps a transaction details state and a change value so that CardLabelSection can be called
 * again with them through invoke.
 */
package app.giftcard

import kotlin.jvm.internal.Lambda
import app.units.c2_2
import app.units.k_2

class GiftCardInfoLambda(
    val state: GiftCardTransactionDetailsState,
    val changed: Int,
) : Lambda<Unit>(2),
    Function2<k_2, Int, Unit> {
    override fun invoke(
        composer: k_2,
        changed: Int,
    ) {
        val flags = c2_2.a(this.changed or 1)
        CardLabelSection(state = state, composer = composer, changed = flags)
    }
}
