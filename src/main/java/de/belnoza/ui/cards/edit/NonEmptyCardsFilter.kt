/*
 * Predicate that passes only non-empty lists; the element type is never checked.
 */
package de.belnoza.ui.cards.edit

object NonEmptyCardsFilter : io.reactivex.rxjava3.functions.Function<List<*>, Boolean> {
    override fun apply(cardsForProvider: List<*>): Boolean =
        cardsForProvider.isNotEmpty()
}
