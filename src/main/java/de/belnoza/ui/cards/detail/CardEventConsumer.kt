/*
 * Handles the outcome of sharing a card: on success it records an analytics event and asks the
 * view model to share the link; on refusal or error it asks for a toast showing the result's
 * message, converted case by case to the toast's text type.
 */
package de.belnoza.ui.cards.detail

import analytics.card.CardShared
import app.asset.LocalizedText
import app.cardshare.ShareResult
import app.imagery.ArgedString
import app.loyalty.LoyaltyCardPlus
import app.provider.ProviderGroupedProperties
import dto.json.ResourceProvider
import io.reactivex.rxjava3.functions.Consumer

class CardEventConsumer(val viewModel: CardDetailViewModel) :
    Consumer<Pair<LoyaltyCardPlus, ShareResult>> {

    override fun accept(cardAndShareResult: Pair<LoyaltyCardPlus, ShareResult>) {
        val (card, shareResult) = cardAndShareResult
        when (shareResult) {
            is ShareResult.Success -> {
                val shareUri = shareResult.shareUri
                val cardId = shareUri.toString()
                    .let { it.substring(it.indexOf("/", 6) + 1) }
                val provider = card.provider
                viewModel.analytics.get().track(
                    CardShared(
                        ProviderGroupedProperties(
                            provider.name,
                            (provider as? ResourceProvider.PredefinedProvider)?.resourcePath?.id,
                            provider is ResourceProvider.CustomProvider
                        ),
                        cardId
                    )
                )
                viewModel.sendAction(CardDetailUiAction.ShareCard(shareUri))
            }

            is ShareResult.Forbidden -> viewModel.sendAction(CardDetailUiAction.ShowToast(shareResult.message.toLocalizedText()))
            is ShareResult.Error -> viewModel.sendAction(CardDetailUiAction.ShowToast(shareResult.message.toLocalizedText()))
        }
    }

    /** The same text in the form the screen's toast takes. */
    private fun ArgedString.toLocalizedText(): LocalizedText = when (this) {
        is ArgedString.PlainText -> LocalizedText.PlainText(string)
        is ArgedString.SyncLocalizedString -> LocalizedText.SyncLocalizedString(languageLocalizedString)
        is ArgedString.Reference -> LocalizedText.ReferenceText(reference)
        is ArgedString.Resource -> LocalizedText.ResourceText(resourceId, *args)
    }
}
