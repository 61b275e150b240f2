package giftcards.detail.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.ui.giftcards.detail.ClickableItemRow

/**
 * Recomposes [ClickableItemRow] with the captured arguments.
 */
internal class GiftCardDetailSection(
    private val flags: Int,
    private val title: String,
    private val onAction: () -> Unit,
) : (Composer, Int) -> Unit {
    /**
     * The changed argument is ignored. The captured flags, with bit 0 set to force the call, are
     * passed on instead.
     */
    override fun invoke(composer: Composer, changed: Int) = ClickableItemRow(
        title = title,
        onAction = onAction,
        composer = composer,
        changed = updateChangedFlags(flags or 1),
    )

}
