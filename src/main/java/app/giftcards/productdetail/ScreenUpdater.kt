/*
 * When invoked with a composer, calls CompositionContent again with the stored flags after setting
 * their lowest bit. For example, 0b0010 becomes 0b0011.
 */
package app.giftcards.productdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ScreenUpdater(private val changedFlags: Int) : (Composer, Int) -> Unit {
    override fun invoke(
        composerLocal: Composer,
        forceUpdate: Int
    ) {
        CompositionContent(
            composerLocal,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
