/*
 * Turns the cards already matching a provider and scheme into a card paired with a flag. When the
 * list holds a card, the first one is paired with false. When it is empty, a new loyalty card is
 * built from the scheme and the provider's path and saved under a fresh path from the processor's
 * card service. The save result goes on, with a CardAddedFlow holding the processor, to
 * CardWithFlagMapper, which pairs a card with true.
 */
package deeplink2

import Bk.s_2
import Fk.n_2
import Pk.h_2
import logging.Logger
import priderel.LoyaltyCardPlus
import app.model.AchievementReference
import app.model.LoyaltyCard
import app.model.LoyaltyCardInputType
import app.sync.resources.ResourceProvider
import notifications.NotificationSource
import sync.SyncedData

class AddCardViaSchemeMapper(private val processor: LoyaltyCardDeepLinkProcessor, private val provider: ResourceProvider, private val scheme: String, private val source: NotificationSource?) : n_2<List<LoyaltyCardPlus>, Any?> {

    override fun apply(cardsWithScheme: List<LoyaltyCardPlus>) = cardsWithScheme.firstOrNull()?.let {
        s_2.g(Pair(it, false))
    } ?: run {
        val reference = AchievementReference(provider.path.asString())
        val cardInputType = when (source) {
            NotificationSource.URL_SCHEME -> LoyaltyCardInputType.UrlScheme
            NotificationSource.ADD_TO_APP -> LoyaltyCardInputType.AddToApp
            NotificationSource.SHARE -> LoyaltyCardInputType.Share
            // A null source quietly falls back to UrlScheme, while any other unlisted source is
            // reported first and then falls back as well.
            null -> LoyaltyCardInputType.UrlScheme
            else -> {
                Logger.report(IllegalStateException("The Source $source is not supported in the LoyaltyCardInputType"))
                LoyaltyCardInputType.UrlScheme
            }
        }
        val syncedData = LoyaltyCard(
            inputId = scheme,
            inputProviderReference = reference,
            inputType = cardInputType,
            label = null).let {
            Logger.debug("CardDeepLinkProcessor: Adding loyalty card via add2wallet: $it")
            SyncedData(processor.cardService.get().newCardPath(), it)
        }

        val cardAddedFlow = CardAddedFlow()
        cardAddedFlow.processor = processor
        h_2(processor.cardService.get().saveCard(syncedData), cardAddedFlow)
                .h(CardWithFlagMapper)
    }
}
