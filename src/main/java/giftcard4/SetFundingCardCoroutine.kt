/*
 * Clears the waiting-for-purchase flag first, then saves a funding source preference that
 * references the chosen card by its path identifier. The flag is therefore already false while the
 * save suspends.
 */
package giftcard4

import a60.x_2
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailViewModel
import funding2.FundingSource
import app.model.FundingSourcePreference
import app.model.SyncObjectReference

suspend fun GiftCardProductDetailViewModel.setFundingCard(fundingCard: FundingSource.FundingCardPlus) {
    isWaitingForPurchase.setValue(false)
    val reference = SyncObjectReference(fundingCard.fundingCard.path.asIdentifier())
    fundingSourceService.get().save(FundingSourcePreference(reference, null, x_2.a))
}
