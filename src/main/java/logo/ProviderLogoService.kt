package logo

import android.graphics.Bitmap
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Single

/**
 * The logo of a card's provider, as the card-list widget draws it.
 */
interface ProviderLogoService {
    fun getLogo(provider: ResourceProvider): Single<Bitmap>
}
