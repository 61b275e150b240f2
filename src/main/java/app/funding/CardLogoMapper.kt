/*
 * Pairs a loaded logo bitmap with the synced funding card it belongs to, producing a
 * CardLogo.FundingCard.
 */
package app.funding

import Fk.n_2
import android.graphics.Bitmap
import app.funding.model.CardLogo
import app.model.FundingCard
import sync.SyncedData

class CardLogoMapper(private val card: SyncedData<FundingCard>) : n_2<Bitmap, CardLogo.FundingCard> {
    override fun apply(bitmap: Bitmap): CardLogo.FundingCard {
        return CardLogo.FundingCard(card, bitmap)
    }
}
