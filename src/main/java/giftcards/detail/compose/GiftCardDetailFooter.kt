/*
 * Function object that calls OnlinePinRow again with a captured title, action and flag value,
 * usable as a recomposition callback.
 */
package giftcards.detail.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.ui.giftcards.detail.OnlinePinRow

/**
 * Recomposes [OnlinePinRow] with the captured arguments.
 */
internal class GiftCardDetailFooter(
    private val flags: Int,
    private val title: String,
    private val onAction: () -> Unit,
) : (Composer, Int) -> Unit {
    /**
     * The changed argument is ignored; the stored flags get their lowest bit set before
     * updateChangedFlags, e.g. 4 becomes 5.
     */
    override fun invoke(composer: Composer, changed: Int) = OnlinePinRow(
        title = title,
        onAction = onAction,
        composer = composer,
        changed = updateChangedFlags(flags or 1),
    )

}
