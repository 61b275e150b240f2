/*
 * Captures InfoTextBox's inputs so that the same call can run again through invoke, as a function
 * of a composer and an Int.
 */
package app.giftcard

import androidx.compose.ui.e_2
import app.payment.form.FundingSourceItemState
import kotlin.jvm.internal.Lambda
import app.units.c2_2
import app.units.k_2

class FundingSourceLambda(
    val itemState: FundingSourceItemState,
    val modifier: e_2,
    val changed: Int,
    val changed1: Int,
) : Lambda<Unit>(2),
    Function2<k_2, Int, Unit> {
    override fun invoke(
        composer: k_2,
        changed: Int,
    ) {
        // The stored changed is ORed with 1 and passed through c2_2.a, so a stored value of 4
        // reaches c2_2.a as 5, while changed1 is forwarded unaltered.
        val flags = c2_2.a(this.changed or 1)
        InfoTextBox(
            itemState = itemState,
            modifier = modifier,
            composer = composer,
            changed = flags,
            changed1 = changed1
        )
    }
}
