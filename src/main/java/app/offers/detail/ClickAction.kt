package app.offers.detail

import app.card.content.CardContent
import de.belnoza.belnoza.feature.offers.ui.OfferDetailAction
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel

/**
 * Menu click: opens the list of the issuer's next stores, tinted with the offer's primary color.
 */
class ClickAction(
    private val viewModel: OfferDetailViewModel,
    private val offer: CardContent
) : () -> Unit {

    override fun invoke() {
        // An issuer without a provider id has no stores to list.
        val issuerId = offer.issuer.locationProviderId ?: return
        viewModel.sendAction(
            OfferDetailAction.OpenNextStoresList(
                offerIssuerLegacyId = issuerId,
                storePrimaryColor = offer.colorScheme.colorPrimary?.toColor()
            )
        )
    }
}
