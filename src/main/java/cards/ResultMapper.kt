package cards

import app.payment.carddata.CardData
import Pk.h_2

/**
 * Takes a non-null CardData; nullable input must be handled before calling.
 */
interface ResultMapper {
  fun map(data: CardData): h_2
}
