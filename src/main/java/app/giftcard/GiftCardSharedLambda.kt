/*
 * Keeps the state, the optional contrast colors and a change value, and on each invoke calls
 * SharingInfoSection with them, forwarding a null colorInfo as is.
 */
package app.giftcard

import app.contrast.ContrastColors
import kotlin.jvm.internal.Lambda
import app.units.c2_2
import app.units.k_2

class GiftCardSharedLambda(
    val state: GiftCardTransactionDetailsState,
    val colorInfo: ContrastColors?,
    val changed: Int,
) : Lambda<Unit>(2),
    Function2<k_2, Int, Unit> {
    override fun invoke(
        composer: k_2,
        changed: Int,
    ) {
        val flags = c2_2.a(this.changed or 1)
        SharingInfoSection(
            state = state,
            colorInfo = colorInfo,
            composer = composer,
            changed = flags
        )
    }
}
