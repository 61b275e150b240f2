/*
 * Turns an optional card into optional header info for the view state, decoding the barcode
 * content with the view model's certificate decoder; a None card gives None.
 */
package de.belnoza.ui.cards.detail

import io.reactivex.rxjava3.functions.Function
import app.loyalty.LoyaltyCardPlus
import app.util.monad.Option

internal class CardOptionMapper(private val viewModel: CardDetailViewModel) :
    Function<Option<LoyaltyCardPlus>, Option<CardDetailViewState.CardDisplayInfo>> {
    override fun apply(cardOption: Option<LoyaltyCardPlus>): Option<CardDetailViewState.CardDisplayInfo> {
        return cardOption.getOrNull()?.let { loyaltyCardPlus ->
            val provider = loyaltyCardPlus.provider

            val decoder = viewModel.covidCertificateService.get()
            // decode receives the provider id together with the barcode content, and its result is
            // stored as the header's barcode info.
            val barcodeInfo =
                decoder.decode(provider.resourcePath.id, loyaltyCardPlus.barcode.content)

            Option.Some(
                CardDetailViewState.CardDisplayInfo(
                    provider.name, loyaltyCardPlus.barcode, loyaltyCardPlus.barcodeId, loyaltyCardPlus.secondaryBarcodeId, barcodeInfo
                )
            )
        } ?: Option.None
    }
}
