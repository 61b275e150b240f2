/*
 * Renders SectionTitle with the stored text. It passes the construction-time flags with the lowest
 * bit set instead of the force argument given when invoked.
 */
package giftcards.detail.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.ui.giftcards.detail.SectionTitle

class TextComposable(
    val text: String,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        SectionTitle(
            updateChangedFlags(changed or 1),
            composer,
            text
        )
    }
}
