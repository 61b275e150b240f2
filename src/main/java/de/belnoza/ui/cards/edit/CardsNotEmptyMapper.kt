/*
 * Maps a list to true when it holds at least one element and to false when it is empty.
 */
package de.belnoza.ui.cards.edit

import io.reactivex.rxjava3.functions.Function

object CardsNotEmptyMapper : Function<List<*>, Boolean> {

    override fun apply(cardsForProvider: List<*>): Boolean {
        return !cardsForProvider.isEmpty()
    }

}
