/*
 * Function object that calls GiftCardHeader again with captured state and a stored flag value,
 * usable as a recomposition callback.
 */
package giftcards.detail.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.ui.giftcards.detail.GiftCardDetailState
import de.belnoza.ui.giftcards.detail.GiftCardHeader

/**
 * Recomposes [GiftCardHeader] with the captured state.
 */
internal class SectionContent(
    private val viewModel: GiftCardDetailState,
    private val flags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The changed argument is ignored; flags or 1 sets the lowest bit first, e.g. 2 becomes 3.
     */
    override fun invoke(composer: Composer, changed: Int) = GiftCardHeader(
        viewModel = viewModel,
        composer = composer,
        changed = updateChangedFlags(flags or 1),
    )

}
