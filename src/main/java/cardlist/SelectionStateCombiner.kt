/*
 * Maps the full lists of loyalty cards, passes and gift cards, together with three sets of
 * selected identities, to a triple holding only the selected items with their full data. Each list
 * is filtered by set membership and keeps its input order. A selected identity with no matching
 * item is ignored, so deleted items drop out of the selection on their own.
 */
package cardlist

import app.loyalty.LoyaltyCardPlus
import app.pass.PassPlus
import de.belnoza.syncclient.path.ResourcePath
import giftcard.GiftCardPlus

object SelectionStateCombiner : b50.j_2<List<LoyaltyCardPlus>, List<PassPlus>, List<GiftCardPlus>, Set<CardListViewModel.SelectedStore>, Set<ResourcePath>, Set<ResourcePath>, Triple<List<LoyaltyCardPlus>, List<PassPlus>, List<GiftCardPlus>>> {
  override fun a(prideRel: List<LoyaltyCardPlus>, passes: List<PassPlus>, giftCardPluses: List<GiftCardPlus>, selectedCardIdentities: Set<CardListViewModel.SelectedStore>, selectedPassIdentities: Set<ResourcePath>, selectedGiftCardIdentities: Set<ResourcePath>): Triple<List<LoyaltyCardPlus>, List<PassPlus>, List<GiftCardPlus>> {
    // We store the complete `LoyaltyCardPlus`, the selection only store the identity (a pair
    // of the loyalty card identity & the provider identity). Create a copy of the
    // selected cards based on the full card data.
    val currentlySelectedCards = ArrayList<LoyaltyCardPlus>()
    for (card in prideRel) {
      // A card's identity is built from both the card path and the provider path, to match how the
      // selection is stored.
      val selectedIdentity = CardListViewModel.SelectedStore(card.loyaltyCard.path, card.provider.resourcePath)
      if (selectedCardIdentities.contains(selectedIdentity)) {
        currentlySelectedCards.add(card)
      }
    }

    val currentlySelectedPasses = ArrayList<PassPlus>()
    for (pass in passes) {
      // Passes and gift cards match on their path alone. For example, three passes with one path
      // in the set give a one-element list.
      val selectedIdentity = pass.syncedPass.path
      if (selectedPassIdentities.contains(selectedIdentity)) {
        currentlySelectedPasses.add(pass)
      }
    }

    val currentlySelectedGiftCards = ArrayList<GiftCardPlus>()
    for (giftCard in giftCardPluses) {
      val selectedIdentity = giftCard.giftCard.path
      if (selectedGiftCardIdentities.contains(selectedIdentity)) {
        currentlySelectedGiftCards.add(giftCard)
      }
    }

    // The lists are new ArrayLists, so the caller never gets the input lists back.
    return Triple(currentlySelectedCards, currentlySelectedPasses, currentlySelectedGiftCards)
  }
}
