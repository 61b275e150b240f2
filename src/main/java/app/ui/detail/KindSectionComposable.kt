/*
 * Shows the error state when kind is 0 and the animated card overlay for any other value,
 * including negative ones.
 */
package app.ui.detail

import androidx.compose.runtime.Composable
import de.belnoza.belnoza.feature.account.ui.assistant.AnimatedCardOverlay
import de.belnoza.ui.giftcards.detail.ErrorState

@Suppress("ClassNaming")
class KindSectionComposable(
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> ErrorState()
            else -> AnimatedCardOverlay()
        }
    }
}
