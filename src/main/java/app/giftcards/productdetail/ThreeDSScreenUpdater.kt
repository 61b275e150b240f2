/*
 * Stores the callback, the URL and the flags, and when invoked with a composer it calls
 * ThreeDSScreen again with them. The flags get their lowest bit set first, so 0b1000 becomes
 * 0b1001.
 */
package app.giftcards.productdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ThreeDSScreenUpdater(
    private val onDone: () -> Unit,
    private val authenticationUrl: String,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composerLocal: Composer,
        forceUpdate: Int
    ) {
        ThreeDSScreen(
            onDone,
            authenticationUrl,
            composerLocal,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
