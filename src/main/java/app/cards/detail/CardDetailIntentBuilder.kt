package app.cards.detail

import android.content.Context
import android.content.Intent
import carddetail.CardDetailArgs
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.cards.detail.CardDetailActivity

/**
 * Builds the intent that opens [CardDetailActivity] for one card: the card's path as the
 * "CARD_IDENTITY" extra and, once a source is set, where it was opened from as "SOURCE".
 */
class CardDetailIntentBuilder private constructor(
    private val context: Context,
    private val cardIdentity: ResourcePath
) {
    /**
     * Stays null unless a source is set; the intent then carries a null SOURCE.
     */
    private var source: CardDetailArgs? = null

    fun setPkPassSource() {
        source = CardDetailArgs.PASS_IMPORT
    }

    fun setWidgetSource() {
        source = CardDetailArgs.WIDGET
    }

    fun createIntent(): Intent =
        Intent(context, CardDetailActivity::class.java)
            .putExtra("SOURCE", source)
            .putExtra("CARD_IDENTITY", cardIdentity.asString())

    object CardDetailIntentFactory {
        fun fromCard(context: Context, card: priderel.LoyaltyCardPlus): CardDetailIntentBuilder =
            CardDetailIntentBuilder(context, card.cardData.path)

        fun fromPath(context: Context, cardPath: ResourcePath): CardDetailIntentBuilder =
            CardDetailIntentBuilder(context, cardPath)
    }

    companion object {
        fun create(context: Context, card: app.loyalty.LoyaltyCardPlus): CardDetailIntentBuilder =
            CardDetailIntentBuilder(context, card.loyaltyCard.path)
    }
}
