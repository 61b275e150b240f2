/*
 * Accepts a label only if no existing card of this provider has exactly that text. The comparison
 * is case-sensitive.
 */
package de.belnoza.ui.cards.edit

internal class LabelNotTaken(
        private val labelsOfCardsForThisProvider: List<String>) : (String) -> Boolean {
    override fun invoke(label: String) = !labelsOfCardsForThisProvider.contains(label)
}
