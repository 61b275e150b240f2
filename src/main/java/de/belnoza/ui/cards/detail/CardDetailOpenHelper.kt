/*
 * Builds the Intent that opens CardDetailActivity for one card path. A caller gets an instance
 * from a companion factory, may chain causedBy or setFenceId calls that change that same instance,
 * and then reads intent or calls start. The card path and display source are always written as
 * extras. The fence extras are added only when they have been set.
 */
package de.belnoza.ui.cards.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.app.ActivityCompat

import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.CardDisplayedCardDisplaySource
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.CardDisplayedCardDisplaySource.ADD_CARD
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.CardDisplayedCardDisplaySource.CARD_LIST
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.CardDisplayedCardDisplaySource.OFFER
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.CardDisplayedCardDisplaySource.WIDGET
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.syncclient.path.ResourcePath

/**
 * CardDetailOpenHelper is a helper class for starting the CardDetailActivity.
 * It contains all necessary parameters and hides the corresponding intent and bundle logic.
 */
class CardDetailOpenHelper private constructor(private val context: Context,
                                               private val cardIdentity: ResourcePath)
{

	/**
	 * Analytics display source. It stays null until a causedBy method runs, and a later call
	 * overwrites an earlier one. Even when null, it is still written as the SOURCE extra.
	 */
	private var source: CardDisplayedCardDisplaySource? = null

	/**
	 * setFenceId is the only code that sets this, and it sets it together with fenceSource, so the
	 * two are either both null or both non-null.
	 */
	private var fenceId: String? = null
	private var fenceSource: String? = null
	/**
	 * Returns an armed Intent to use with startActivity
	 */
	val intent: Intent
		get() {
			// Each read of this property builds a new Intent, so builder calls made after one read
			// still show up in the next read.
			val intent = Intent(context, CardDetailActivity::class.java)
			intent.putExtra("SOURCE", source)
			// The path is passed as its string form, not as the object.
			intent.putExtra("CARD_IDENTITY", cardIdentity.asString())
			if (fenceId != null) {
				intent.putExtra("FENCE_ID", fenceId)
			}
			if (fenceSource != null) {
				intent.putExtra("FENCE_SOURCE", fenceSource)
			}
			return intent
		}

	fun causedByAddCard(): CardDetailOpenHelper {
		return causedBy(ADD_CARD)
	}

	fun causedByCardList(): CardDetailOpenHelper {
		return causedBy(CARD_LIST)
	}

	fun causedByOffer(): CardDetailOpenHelper {
		return causedBy(OFFER)
	}

	fun causedByWidget(): CardDetailOpenHelper {
		return causedBy(WIDGET)
	}

	/**
	 * Changes and returns this same instance, so chained calls build up state on it rather than
	 * making copies.
	 */
	fun causedBy(source: CardDisplayedCardDisplaySource): CardDetailOpenHelper {
		this.source = source
		return this
	}

	fun setFenceId(fenceId: String, fenceSource: String): CardDetailOpenHelper {
		this.fenceId = fenceId
		this.fenceSource = fenceSource
		return this
	}

	/**
	 * Actually opens the CardDetailActivity.
	 */
	@JvmOverloads
	fun start(bundle: Bundle? = null) {
		// bundle holds the activity start options; with the default null, the activity starts with
		// no options.
		ActivityCompat.startActivity(context, intent, bundle)
	}

	companion object {

		fun from(context: Context, cardPath: ResourcePath): CardDetailOpenHelper {
			return CardDetailOpenHelper(context, cardPath)
		}

		/**
		 * Uses the path of the wrapped loyalty card, so both factories store the same kind of
		 * identity.
		 */
		fun from(context: Context, card: LoyaltyCardPlus): CardDetailOpenHelper {
			return CardDetailOpenHelper(context, card.loyaltyCard.path)
		}
	}
}
