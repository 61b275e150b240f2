/*
 * Stores four click callbacks and change flags, and renders ActionButtons with them when invoked
 * as a composable lambda.
 */
package giftcards.detail.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.ui.giftcards.detail.ActionButtons

class FourActionComposable(
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
    val thirdAction: () -> Unit,
    val fourthAction: () -> Unit,
    val changed: Int
) : (Composer, Int) -> Unit {
    /**
     * The force argument is ignored. The flags saved at construction, with the lowest bit set, go
     * through updateChangedFlags on every call.
     */
    override fun invoke(composer: Composer, force: Int) {
        ActionButtons(
            firstAction,
            secondAction,
            thirdAction,
            fourthAction,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
