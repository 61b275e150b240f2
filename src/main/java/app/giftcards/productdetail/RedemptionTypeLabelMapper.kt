/*
 * Maps a redemption possibility to display text: in-store and online resolve localized strings
 * from the context, and the other kind returns its raw code.
 */
package app.giftcards.productdetail

import android.content.Context
import de.belnoza.belnoza.R
import app.model.GiftCardRedemptionPossibility

class RedemptionTypeLabelMapper(
    private val context: Context
) : Function1<GiftCardRedemptionPossibility, String> {
    /**
     * There is no else branch, so adding a GiftCardRedemptionPossibility subtype stops this from
     * compiling until it gets a branch.
     */
    override fun invoke(data: GiftCardRedemptionPossibility) = when (data) {
        GiftCardRedemptionPossibility.GiftCardRedemptionInStore -> {
            context.getString(R.string.gift_card_redemption_in_store)
        }
        GiftCardRedemptionPossibility.GiftCardRedemptionOnline -> {
            context.getString(R.string.gift_card_redemption_online)
        }
        is GiftCardRedemptionPossibility.GiftCardRedemptionOther -> data.code
    }
}
