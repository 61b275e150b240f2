/*
 * Stores three callbacks and change flags, then renders RedemptionSection with them when invoked
 * as a composable lambda.
 */
package giftcards.detail.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.ui.giftcards.detail.RedemptionSection

class DetailScreenWrapper(
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
    val thirdAction: () -> Unit,
    val changed: Int
) : (Composer, Int) -> Unit {
    /**
     * The force argument is ignored, and the stored flags, with the lowest bit set, go through
     * updateChangedFlags on every call.
     */
    override fun invoke(composer: Composer, force: Int) {
        RedemptionSection(
            firstAction,
            secondAction,
            thirdAction,
            composer,
            updateChangedFlags(this.changed or 1)
        )
    }
}
