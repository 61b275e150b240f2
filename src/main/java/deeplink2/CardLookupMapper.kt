package deeplink2

import Fk.n_2
import Pk.h_2
import app.sync.resources.ResourceProvider
import queries.UsageQuery
import notifications.NotificationSource

/**
 * Maps the provider's cards to those matching the scheme; a new card gets added when none matches.
 */
class CardLookupMapper(private val processor: LoyaltyCardDeepLinkProcessor, private val scheme: String, private val source: NotificationSource?) : n_2<ResourceProvider, Any> {

    /**
     * Cards are filtered by a usage query built from both the provider and the scheme.
     */
    override fun apply(provider: ResourceProvider): Any {
        val cardsWithScheme = processor.cardService.get().getAll().p().h(UsageQuery(provider, scheme))

        // The source is passed on so that a newly created card records how it arrived.
        return h_2(cardsWithScheme, AddCardViaSchemeMapper(processor, provider, scheme, source))
    }
}
