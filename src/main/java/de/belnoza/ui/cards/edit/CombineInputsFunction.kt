/*
 * Merges the latest barcode scan, the chosen provider, the typed id and the label into a new edit
 * state. Each call starts again from presenter.card, so results from earlier calls are not carried
 * over here. The scan is applied first, and the typed id may then override it.
 */
package de.belnoza.ui.cards.edit

import dto.json.ResourceProvider
import app.model.LoyaltyCardInputType
import app.model.SyncObjectReference
import app.util.monad.Option

class CombineInputsFunction(val presenter: CardEditPresenter) : io.reactivex.rxjava3.functions.Function4<
        Option<CardEditPresenter.ScannedBarcode>,
        ResourceProvider,
        String,
        String,
        CardEditPresenter.State> {

    override fun a(
        barcodeScan: Option<CardEditPresenter.ScannedBarcode>,
        currentProvider: ResourceProvider,
        inputId: String,
        label: String
    ): CardEditPresenter.State {
        var card = presenter.card

        barcodeScan.getOrNull()?.let {
            card = card.copy(
                inputBarcodeFormat = it.format,
                inputId = it.content,
                inputType = LoyaltyCardInputType.BarcodeScannerInput,
                showLeadingZero = it.showLeadingZero
            )
        }

        // This check runs after the scan is applied. A typed id that differs from the scanned
        // card's provider id wins, and the barcode format and leading-zero flag are dropped.
        if (inputId != CardEditPresenter.providerId(card)) {
            card = card.copy(
                inputBarcodeFormat = null,
                inputId = inputId,
                inputType = LoyaltyCardInputType.ManualInput,
                showLeadingZero = null
            )
        }

        card = card.copy(label = label)

        card = card.copy(
            inputProviderReference = SyncObjectReference(currentProvider.getProvider().identifier)
        )

        return presenter.state.l()!!.copy(card = card, provider = currentProvider)
    }

}
