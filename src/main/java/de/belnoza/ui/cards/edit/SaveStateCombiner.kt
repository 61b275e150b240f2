/*
 * Builds the next presenter state from the latest barcode scan, provider, typed id and label.
 * Starting from the presenter's card, a scan overwrites the id, input type, leading-zero flag and
 * barcode format. A typed id that differs from what the presenter derives for that card then marks
 * the input as manual and clears the scan-only fields. The label and provider reference are always
 * applied last, and the result copies the current state with the new card and provider.
 */
package de.belnoza.ui.cards.edit

import app.model.AchievementReference
import app.model.LoyaltyCard
import app.model.LoyaltyCardInputType
import app.sync.resources.ResourceProvider
import common.monad.Option
import io.reactivex.rxjava3.functions.Function4

class SaveStateCombiner (private val presenter: EditCardPresenter) : Function4<Option<EditCardPresenter.ScannedBarcode>, ResourceProvider, String, String, EditCardPresenter.State> {

    override fun apply(barcodeScan: Option<EditCardPresenter.ScannedBarcode>, currentProvider: ResourceProvider, inputId: String, label: String): EditCardPresenter.State {
        // apply scanned barcode to the model
        var formerCard: LoyaltyCard = presenter.card
            .let {
                val scan = barcodeScan.value
                if (scan != null) {
                    // apply new data from the scanner
                    it.copy(
                        inputId = scan.content,
                        inputType = LoyaltyCardInputType.BarcodeScanner2,
                        showLeadingZero = scan.showLeadingZero,
                        barcodeFormat = scan.format
                    )
                } else {
                    it
                }
            }
            .let {
                // Compared against the card after the scan was applied, so a typed id that matches
                // the derived id keeps the scanner input type, while any difference, such as one
                // extra digit, switches the input to Manual.
                if (inputId != presenter.inputIdFor(it)) {
                    // inputId has been changed -> manual change
                    it.copy(inputId = inputId,
                        inputType = LoyaltyCardInputType.Manual,
                        showLeadingZero = null,
                        barcodeFormat = null)
                } else {
                    it
                }
            }
            .copy(label = label)
            .copy(inputProviderReference = AchievementReference(currentProvider.path.value))

        // Throws if the state subject holds no value yet, so this combiner must only run after a
        // state has been emitted.
        return presenter.stateSubject.value!!.copy(
            card = formerCard,
            provider = currentProvider
        )
    }

}
