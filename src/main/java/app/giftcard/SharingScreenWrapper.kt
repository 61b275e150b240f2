/*
 * A plain composable wrapper that calls ShowSharingBlock with the close callback and the optional
 * gift card colors.
 */
package app.giftcard

import androidx.compose.runtime.Composable
import app.contrast.ContrastColors

class SharingScreenWrapper(
    private val onClose: () -> Unit,
    private val giftCard: ContrastColors?,
    private val changedFlags: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() = ShowSharingBlock(onClose, giftCard)
}
