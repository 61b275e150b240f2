/*
 * Stores a click callback and change flags, then renders RedemptionRow when it is invoked as a
 * composable lambda.
 */
package giftcards.detail.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.ui.giftcards.detail.RedemptionRow

class ActionComposable(
    val changed: Int,
    val onClick: () -> Unit
) : (Composer, Int) -> Unit {
    /**
     * The force argument is not used, so every call sends the flags saved at construction, with
     * the lowest bit set.
     */
    override fun invoke(composer: Composer, force: Int) {
        RedemptionRow(
            onClick,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
