/*
 * Composable lambda that renders a Title entry through cardTitle, ignoring the incoming changed
 * value and passing its stored flags with bit 0 set.
 */
package app.giftcard.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2

class ErrorContentWrapper(
    private val errorState: GiftCardProductsViewModel.Entry.Title,
    private val flags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        GiftCardComposables.cardTitle(errorState, composer, updateChangedFlags(flags or 1))
    }
}
