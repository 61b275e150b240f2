/*
 * Click action that logs the tap, then asks the presenter's view to open the scanner for manual
 * barcode entry.
 */
package app.cards.edit

import de.belnoza.ui.cards.edit.CardEditView
import de.belnoza.ui.cards.edit.EditCardPresenter
import logging.Logger

internal class ScanBarcodeAction(private val presenter: EditCardPresenter) : () -> Unit {
    /**
     * Because of run, view and origin resolve against the presenter. The log line is written
     * before the scanner starts.
     */
    override fun invoke() = presenter.run {
        Logger.log("EditCardPresenter: scanBarcode clicked")
        view.startScanner(origin, CardEditView.BarcodeMode.MANUAL_SCAN)
    }
}
