package app.cardlist2

/**
 * Derives an ActionModeState from the card, pass and gift-card selection sets. It holds the total
 * count, whether editing is offered and which delete prompt to show.
 */
object SelectionModeCombiner : Fk.g_2<Any?, Any?, Any?, Any?> {

    override fun a(
        cardSelection: Any?,
        passSelection: Any?,
        giftCardSelection: Any?,
    ): Any? {
        val selectedCards = cardSelection as Set<*>
        val selectedPasses = passSelection as Set<*>
        val selectedGiftCards = giftCardSelection as Set<*>
        val totalSelectedItems = selectedCards.size + selectedPasses.size + selectedGiftCards.size
        // Editing needs exactly one selected card and no selected passes or gift cards.
        val isEditActionAvailable =
            selectedPasses.isEmpty() && selectedGiftCards.isEmpty() && selectedCards.size == 1
        val selectedCount = selectedCards.size + selectedPasses.size + selectedGiftCards.size
        // string resource ids
        val deleteQuestion = when {
            // A single selected item picks the prompt for its own kind. No items, or several items
            // such as one card plus one pass, fall to the else prompt.
            selectedCount == 1 && selectedCards.isNotEmpty() -> 2131886635
            selectedCount == 1 && selectedPasses.isNotEmpty() -> 2131886632
            selectedCount == 1 && selectedGiftCards.isNotEmpty() -> 2131886729
            else -> 2131886634
        }
        return ActionModeState(
            selectedCount = totalSelectedItems,
            deleteQuestion = deleteQuestion,
            isEditActionAvailable = isEditActionAvailable,
        )
    }
}
