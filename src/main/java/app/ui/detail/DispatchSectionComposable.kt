/*
 * Renders either the status badge for a gift card state or the coupon backdrop animation,
 * depending on which constructor built it. The constructor that is not used leaves its field null.
 */
package app.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.ui.giftcards.detail.GiftCardDetailState
import de.belnoza.ui.giftcards.detail.StatusBadge
import migration.wall.CouponBackdropAnimation

class DispatchSectionComposable {

    val state: GiftCardDetailState?
    val modifier: Modifier?

    val kind: Int

    constructor(state: GiftCardDetailState) {
        kind = 0

        this.state = state
        this.modifier = null
    }

    constructor(modifier: Modifier) {
        kind = 1

        this.state = null
        this.modifier = modifier
    }

    @Composable
    operator fun invoke() {
        when (kind) {
            // The non-null assertions rely on kind matching the constructor that filled the
            // corresponding field.
            0 -> StatusBadge(state = state!!)
            else -> CouponBackdropAnimation(modifier = modifier!!)
        }
    }
}
