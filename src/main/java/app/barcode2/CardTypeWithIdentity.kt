/*
 * Bundles a nullable card type with its card-type and provider identity strings.
 */
package app.barcode2

import card.barcode.CardType

data class CardTypeWithIdentity(
	val cardTypeIdentity: String,
	val providerIdentity: String,
	val cardType: CardType?,
)
