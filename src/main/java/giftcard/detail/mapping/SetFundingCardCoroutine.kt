/*
 * Clears isRedeemable and then saves the chosen card as the funding source preference. The
 * preference references the card by its path string, with a null middle argument and an empty map.
 */
package giftcard.detail.mapping

import app.model.AchievementReference
import app.model.FundingSource
import app.model.FundingSourcePreference
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailViewModel

suspend fun GiftCardProductDetailViewModel.setFundingCard(
    fundingCard: FundingSource.Card
) {
    isRedeemable.value = false
    fundingSourceService.get().save(
        FundingSourcePreference(
            AchievementReference(fundingCard.fundingCard.path.asString()),
            null,
            emptyMap()
        )
    )
}
