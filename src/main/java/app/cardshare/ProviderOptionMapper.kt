/*
 * Resolves the optional provider of a shared card. With no provider the result is MissingInputId
 * at once. With a provider, the cards stored for it are observed and handed to AddCardIfAbsent,
 * which either adds the shared card or reports the existing one.
 */
package app.cardshare

import app.util.monad.Option
import b50.n_2
import de.belnoza.belnoza.library.communication.dto.share.SharedCardDto
import de.belnoza.belnoza.library.core.common.data.WrappedProvider
import app.logging.Logger2
import x40.s_2

internal class ProviderOptionMapper(
        private val service: CardShareService,
        private val dto: SharedCardDto
) : n_2<Option<WrappedProvider>, s_2<RetrieveResult>> {

    override fun apply(providerOption: Option<WrappedProvider>): s_2<RetrieveResult> {
        val provider = providerOption.toNullable()
        if (provider == null) {
            Logger2.d("CardShareService: provider for shard card not found")
            // An empty Option ends the chain here, and loyaltyCardService is never queried.
            return s_2.g(RetrieveResult.MissingInputId)
        }

        Logger2.v("CardShareService: Shared card is valid (has provider and inputId)")
        return l50.h_2(
                service.loyaltyCardService
                        .observeCardsForProvider(provider)
                        .o(),
                AddCardIfAbsent(dto, provider, service)
        )
    }

}
