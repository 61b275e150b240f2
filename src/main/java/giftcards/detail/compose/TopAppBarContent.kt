/*
 * Supplies RowScope content by rendering RedemptionSection with three callbacks. The RowScope
 * receiver itself is never used.
 */
package giftcards.detail.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import de.belnoza.ui.giftcards.detail.RedemptionSection

class TopAppBarContent(
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
    val thirdAction: () -> Unit
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Skip when the arguments are unchanged and the composer allows skipping
        if ((changed and 81) != 16 || !composer.skipping) {
            // No flags are stored here, unlike in DetailScreenWrapper, so zero is passed as
            // RedemptionSection's change flags.
            RedemptionSection(
                firstAction,
                secondAction,
                thirdAction,
                composer,
                0
            )
        } else {
            // When skipped, the earlier RedemptionSection output stays in place.
            composer.skipToGroupEnd()
        }
    }
}
