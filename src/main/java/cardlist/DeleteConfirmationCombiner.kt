/*
 * Turns the selected loyalty cards, passes and gift cards into an ActionModeState with the
 * selection count, a delete-prompt string and a flag.
 */
package cardlist

import functions.TriFunction

internal object DeleteConfirmationCombiner :
    TriFunction<Set<LoyaltyCard>, Set<Pass>, Set<GiftCard>, ActionModeState> {
    override fun combine(
        selectedPrideRel: Set<LoyaltyCard>,
        selectedPasses: Set<Pass>,
        selectedGiftCards: Set<GiftCard>
    ): ActionModeState {
        val numberCheckedItems = selectedPrideRel.size + selectedPasses.size + selectedGiftCards.size
        // The last argument is true only for exactly one loyalty card with nothing else selected.
        return ActionModeState(
            numberCheckedItems,
            if (numberCheckedItems == 1 && selectedPrideRel.isNotEmpty()) {
                app.R.string.delete_store_card_question
            } else if (numberCheckedItems == 1 && selectedPasses.isNotEmpty()) {
                app.R.string.delete_pass_question
            } else if (numberCheckedItems == 1 && selectedGiftCards.isNotEmpty()) {
                app.R.string.gift_card_delete_title
            } else {
                app.R.string.delete_question_multiple
            },
            selectedPasses.isEmpty() && selectedGiftCards.isEmpty() && selectedPrideRel.size == 1
        )
    }
}
