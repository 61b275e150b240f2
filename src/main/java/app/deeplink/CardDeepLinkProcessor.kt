/*
 * Turns the list of cards that match a deep link into a card paired with a boolean. If any card
 * matches, the first one is returned with false and nothing is added. Otherwise a new LoyaltyCard
 * is built from cardName and the cards store's resource path identifier, then added through the
 * card service. The add result is passed on through CardAddFlowFactory and CardToPairMapper. The
 * new card's input type is chosen from the app start source.
 */
package app.deeplink

import app.events.appstart2.AppStartSource
import logging.Logger
import app.loyalty.LoyaltyCardPlus
import app.model.LoyaltyCard
import app.model.LoyaltyCardInputType
import app.model.SyncObjectReference
import dto.json.ResourceProvider
import app.sync6.SyncedData

class CardDeepLinkProcessor<T, R>(
    val loyaltyCardDeepLinkProcessor: LoyaltyCardDeepLinkProcessor,
    val cardsStore: ResourceProvider,
    val cardName: String,
    val source: AppStartSource?
) : b50.n_2<List<LoyaltyCardPlus>, x40.s_2<Pair<LoyaltyCardPlus, Boolean>>> {

    override fun apply(matchingCards: List<LoyaltyCardPlus>): x40.s_2<Pair<LoyaltyCardPlus, Boolean>> {
        val loyaltyCardPlus = matchingCards.firstOrNull()
        if (loyaltyCardPlus != null) {
            return x40.s_2.g(loyaltyCardPlus to false)
        }
        val name = this.cardName
        val syncObjectReference = SyncObjectReference(this.cardsStore.resourcePath.identifier)
        var loyaltyCardInputType: LoyaltyCardInputType? = null
        val appStartSource = this.source
        if (appStartSource != null) {
            // Input type is chosen by ordinal: for example, ordinal 12 gives AddToBelnozaInput,
            // while an ordinal such as 3 is reported as unsupported and leaves the type null.
            when (appStartSource.ordinal) {
                10 -> loyaltyCardInputType = LoyaltyCardInputType.ShareInput
                12 -> loyaltyCardInputType = LoyaltyCardInputType.AddToBelnozaInput
                15 -> loyaltyCardInputType = LoyaltyCardInputType.UrlSchemeInput
                else -> Logger.report(
                    IllegalStateException("The Source $appStartSource is not supported in the LoyaltyCardInputType")
                )
            }
            // Only the reported, unsupported branch reaches here with null, so every non-null
            // source ends with some input type.
            if (loyaltyCardInputType == null) {
                loyaltyCardInputType = LoyaltyCardInputType.UrlSchemeInput
            }
        } else {
            // A missing source is treated like a URL scheme start, with no error reported.
            loyaltyCardInputType = LoyaltyCardInputType.UrlSchemeInput
        }
        val loyaltyCard = LoyaltyCard(
            name = name,
            provider = syncObjectReference,
            inputType = loyaltyCardInputType,
            label = null
        )
        Logger.debug("CardDeepLinkProcessor: Adding loyalty card via add2wallet: $loyaltyCard")
        val cardService = loyaltyCardDeepLinkProcessor.cardService
        // The card is paired with a freshly created card path and added right away, before the
        // flow factory below is built.
        val addCard = cardService.get().addCard(SyncedData(cardService.get().newCardPath(), loyaltyCard))
        val cardAddFlowFactory = CardAddFlowFactory(loyaltyCardDeepLinkProcessor)
        // The add result, a CardAddFlowFactory built from the same processor, and CardToPairMapper
        // are composed through l50.h_2 and l50.n_2 to form the return value.
        return l50.n_2(l50.h_2(addCard, cardAddFlowFactory), CardToPairMapper)
    }
}
