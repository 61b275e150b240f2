package app.cardshare

import Bk.s_2
import Fk.n_2
import Pk.h_2
import common.monad.Option
import de.belnoza.belnoza.library.communication.dto.share.SharedCardDto
import de.belnoza.belnoza.library.core.common.data.WrappedProvider
import timber.log.Timber

class SharedCardFetchMapper(val service: CardShareServiceImpl,
                            val dto: SharedCardDto
) :
        n_2<Option<WrappedProvider>, s_2<CardShareResult>> {

    /**
     * An empty option means the shared provider id has no local match, so the card is reported
     * invalid.
     */
    override fun apply(opt: Option<WrappedProvider>): s_2<CardShareResult> {
        val provider = opt.value
        return if (provider == null) {
            Timber.d("CardShareService: provider for shard card not found")
            s_2.g<CardShareResult>(CardShareResult.InvalidCardResult)
        } else {
            Timber.i("CardShareService: Shared card is valid (has provider and inputId)")
            // Otherwise the add-or-reuse decision is made against the cards already stored for
            // this provider.
            h_2(service.loyaltyCardService.observeCardsByProvider(provider)
                    .p(),
                    CardAddOrReuseMapper(service, provider, dto)
            )
        }
    }
}
