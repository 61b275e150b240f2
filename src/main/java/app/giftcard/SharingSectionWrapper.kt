/*
 * A composable wrapper that renders SharingInfoSection for the given transaction state, usable in
 * any @Composable () -> Unit slot.
 */
package app.giftcard

import androidx.compose.runtime.Composable

class SharingSectionWrapper(
    private val state: GiftCardTransactionDetailsState,
    private val flags: Int, private val mask: Int,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() = SharingInfoSection(
        state
    )
}
