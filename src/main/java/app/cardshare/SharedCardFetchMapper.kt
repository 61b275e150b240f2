/*
 * Continues a fetch once the shared card's provider has been looked up. An empty Option means the
 * card is invalid; otherwise the provider's stored cards are read once and passed to
 * CardAddOrReuseMapper.
 */
package app.cardshare

import app.util.monad.Option
import de.belnoza.belnoza.library.communication.dto.share.SharedCardDto
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import timber.log.Timber

class SharedCardFetchMapper(val service: CardShareServiceImpl,
                            val dto: SharedCardDto
) :
        Function<Option<ResourceProvider>, SingleSource<CardShareResult>> {

    override fun apply(opt: Option<ResourceProvider>): SingleSource<CardShareResult> {
        val provider = opt.getOrNull()
        return if (provider == null) {
            Timber.d("CardShareService: provider for shard card not found")
            Single.just<CardShareResult>(CardShareResult.InvalidCardResult)
        } else {
            Timber.i("CardShareService: Shared card is valid (has provider and inputId)")
            // firstOrError takes only the current card list, so the Single completes; a stream
            // that ends without emitting gives an error instead.
            service.loyaltyCardService.observeCardsForProvider(provider)
                    .firstOrError()
                    .flatMap(CardAddOrReuseMapper(service, provider, dto))
        }
    }
}
