/*
 * Function object that calls SuccessMessage again with a stored flag value, usable as a
 * recomposition callback.
 */
package giftcards.detail.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.ui.giftcards.detail.SuccessMessage

/**
 * Recomposes [SuccessMessage].
 */
internal class EmptyStateContent(
    private val flags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The changed argument is ignored; flags or 1 sets the lowest bit first, e.g. 0 becomes 1, 6
     * becomes 7.
     */
    override fun invoke(composer: Composer, changed: Int) = SuccessMessage(
        composer = composer,
        changed = updateChangedFlags(flags or 1),
    )

}
