package app.deeplink

import app.events.appstart2.AppStartSource
import dto.json.ResourceProvider

/**
 * Looks up the existing cards of the provider and continues the card add flow with them.
 */
internal class ProviderCardAddMapper(val processor:LoyaltyCardDeepLinkProcessor,val providerId:String,val inputType:AppStartSource?) : b50.n_2<ResourceProvider, Any?> {
    /**
     * Existing cards are narrowed to this provider and input id before CardDeepLinkProcessor
     * receives them.
     */
    override fun apply(provider: ResourceProvider): Any? =
        l50.h_2(l50.n_2(processor.cardService.get().observeCards().o(), CardListFilter(provider, providerId)), CardDeepLinkProcessor(processor, provider, providerId, inputType))
}
