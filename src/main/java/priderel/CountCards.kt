/*
 * Maps a filtered card list to its size, so dropped cards are not counted.
 */
package priderel

import io.reactivex.rxjava3.functions.Function

object CountCards : Function<List<LoyaltyCardPlus>, Int> {

    override fun apply(cardList: List<LoyaltyCardPlus>): Int = cardList.size
}
