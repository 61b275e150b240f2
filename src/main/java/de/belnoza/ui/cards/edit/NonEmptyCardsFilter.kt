package de.belnoza.ui.cards.edit

/**
 * Passes only lists holding at least one entry; empty lists are dropped.
 */
object NonEmptyCardsFilter : b50.n_2<List<*>, Boolean> {
    override fun apply(cardsForProvider: List<*>): Boolean =
        cardsForProvider.isNotEmpty()
}
