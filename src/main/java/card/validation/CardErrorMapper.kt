/*
 * Declares a single contract that turns CardData into an h_2 value.
 */
package card.validation

import app.card.CardData
import l50.h_2

interface CardErrorMapper {
    fun map(cardData: CardData): h_2
}
