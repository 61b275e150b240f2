/*
 * Turns an optional loyalty card into optional display info for the card detail screen, as an
 * RxJava mapping function that reads from both the card and the view model.
 */
package de.belnoza.ui.cards.detail

import app.loyalty.LoyaltyCardPlus
import app.util.monad.Option

class CardOptionMapper2(val viewModel: CardDetailViewModel) : io.reactivex.rxjava3.functions.Function<Option<LoyaltyCardPlus>, Option<CardDetailViewState.CardDisplayInfo>> {
    override fun apply(cardOption: Option<LoyaltyCardPlus>): Option<CardDetailViewState.CardDisplayInfo> {
        // An empty input returns None before any decoding runs.
        val optionalCard = cardOption.getOrNull() ?: return Option.None
        with(optionalCard) {
            with(viewModel) {
                // Decoding uses the provider's resource id and the raw barcode value, and its
                // result is passed on unchanged as covidCertificate.
                val covidCertificate = covidCertificateService.get().decode(
                    provider.resourcePath.resourceId,
                    barcode.value
                )
                return Option.Some(
                    CardDetailViewState.CardDisplayInfo(
                        providerName = provider.name,
                        barcode = barcode,
                        barcodeId = barcodeId,
                        secondaryBarcodeId = secondaryBarcodeId,
                        covidCertificate = covidCertificate
                    )
                )
            }
        }
    }

}
