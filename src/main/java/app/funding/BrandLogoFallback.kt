/*
 * Supplies the card's fallback logo from the repository whenever the brand logo option holds no
 * bitmap.
 */
package app.funding

import Fk.n_2
import android.graphics.Bitmap
import app.model.FundingCard
import common.monad.Option

class BrandLogoFallback(
    private val repository: FundingCardRepositoryImpl,
    private val card: FundingCard
) : n_2<Option<Bitmap>, Bitmap> {
    override fun apply(brandLogo: Option<Bitmap>): Bitmap {
        return brandLogo.value ?: repository.fallbackLogo(card)
    }
}
