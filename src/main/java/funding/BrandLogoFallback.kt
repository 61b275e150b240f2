/*
 * Supplies the card's logo bitmap when the brand lookup yields one, and otherwise falls back to
 * the repository's prefix-based logo.
 */
package funding

import android.graphics.Bitmap
import app.model.FundingCard
import app.util.monad.Option
import io.reactivex.rxjava3.functions.Function

internal class BrandLogoFallback(
    private val owner: FundingCardRepositoryImpl,
    private val card: FundingCard
) : Function<Option<Bitmap>, Bitmap> {
    override fun apply(brandLogo: Option<Bitmap>) =
        brandLogo.getOrNull() ?: owner.loadBrandLogo(card)
}
